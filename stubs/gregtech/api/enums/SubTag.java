// Stand-in for GregTech 5U: material sub tags.
package gregtech.api.enums;

import java.util.HashMap;
import java.util.Map;

public final class SubTag {

    public static final Map<String, SubTag> sSubTags = new HashMap<>();

    public static final SubTag METAL = getNewSubTag("METAL");
    public static final SubTag MULTI_PLATE = getNewSubTag("MULTI_PLATE");

    public final String mName;

    private SubTag(String name) {
        mName = name;
        sSubTags.put(name, this);
    }

    public static SubTag getNewSubTag(String name) {
        SubTag tag = sSubTags.get(name);
        return tag != null ? tag : new SubTag(name);
    }

    @Override
    public String toString() {
        return mName;
    }
}
