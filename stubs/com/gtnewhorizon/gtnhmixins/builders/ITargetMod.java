// Stand-in for GTNHMixins' ITargetMod: a mod a mixin group requires or excludes.
package com.gtnewhorizon.gtnhmixins.builders;

import javax.annotation.Nonnull;

public interface ITargetMod {

    @Nonnull
    TargetModBuilder getBuilder();
}
