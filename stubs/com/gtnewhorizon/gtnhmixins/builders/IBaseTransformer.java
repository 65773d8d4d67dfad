// Stand-in for GTNHMixins' IBaseTransformer: the phase a group loads in.
package com.gtnewhorizon.gtnhmixins.builders;

public interface IBaseTransformer {

    enum Phase {
        EARLY,
        LATE
    }
}
