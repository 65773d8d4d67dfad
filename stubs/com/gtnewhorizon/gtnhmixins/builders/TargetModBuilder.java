// Stand-in for GTNHMixins' TargetModBuilder: how a mod is recognised.
package com.gtnewhorizon.gtnhmixins.builders;

import java.util.Set;

public class TargetModBuilder {

    private String coreModClass;
    private String modId;
    private String targetClass;

    public TargetModBuilder setCoreModClass(String coreModClass) {
        this.coreModClass = coreModClass;
        return this;
    }

    public TargetModBuilder setModId(String modId) {
        this.modId = modId;
        return this;
    }

    public TargetModBuilder setTargetClass(String targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    /**
     * Early groups know the loaded core mods, late groups the loaded mod ids; a target class
     * counts in both phases when it is on the class path.
     */
    boolean isLoaded(IBaseTransformer.Phase phase, Set<String> loaded) {
        String key = phase == IBaseTransformer.Phase.EARLY ? coreModClass : modId;
        if (key != null && loaded.contains(key)) return true;
        return targetClass != null && ClassLoader.getSystemResource(targetClass.replace('.', '/') + ".class") != null;
    }
}
