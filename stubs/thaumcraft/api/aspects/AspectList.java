// Stand-in for Thaumcraft 4: aspect amounts.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;

public class AspectList {

    public final LinkedHashMap<Aspect, Integer> aspects = new LinkedHashMap<>();

    public AspectList add(Aspect aspect, int amount) {
        aspects.merge(aspect, amount, Integer::sum);
        return this;
    }

    public Aspect[] getAspects() {
        // Empty gives length zero; Thaumcraft's one-slot toArray gives one null entry.
        return aspects.keySet().toArray(new Aspect[0]);
    }

    public int getAmount(Aspect aspect) {
        Integer amount = aspects.get(aspect);
        return amount == null ? 0 : amount;
    }
}
