// Stand-in for GregTech 5U: multiblock tooltip builder.
package gregtech.api.util;

import com.gtnewhorizon.gtnhlib.util.numberformatting.NumberFormatUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class MultiblockTooltipBuilder {

    private final List<String> info = new ArrayList<>();
    private final List<String> structure = new ArrayList<>();

    public MultiblockTooltipBuilder addMachineType(String machineType) {
        info.add("Machine Type: " + machineType);
        return this;
    }

    public MultiblockTooltipBuilder addInfo(String line) {
        info.add(line);
        return this;
    }

    public MultiblockTooltipBuilder addMarkdown(ResourceLocation location) {
        return addMarkdown(location, Map.of());
    }

    /** Adds the lines of the page assets/<domain>/markdown/<path>.md, each {name} given by its value. */
    public MultiblockTooltipBuilder addMarkdown(ResourceLocation location, Map<String, Object> values) {
        try (InputStream page = MultiblockTooltipBuilder.class.getResourceAsStream(
            "/assets/" + location.func_110624_b() + "/markdown/" + location.func_110623_a() + ".md")) {
            if (page == null) return this;
            for (String line : new String(page.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                for (Map.Entry<String, Object> value : values.entrySet()) line = line.replace("{" + value.getKey() + "}",
                    value.getValue() instanceof Number number ? NumberFormatUtil.formatNumber(number.longValue())
                        : String.valueOf(value.getValue()));
                if (!line.isBlank()) info.add(line.trim());
            }
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
        return this;
    }

    public MultiblockTooltipBuilder beginStructureBlock(int width, int height, int length, boolean hollow) {
        structure.add("Dimensions: " + width + "x" + height + "x" + length + (hollow ? " (Hollow)" : ""));
        return this;
    }

    public MultiblockTooltipBuilder addController(String location) {
        structure.add("Controller: " + location);
        return this;
    }

    public MultiblockTooltipBuilder addCasing(String amount, String casing, boolean tiered) {
        structure.add(amount + "x " + casing);
        return this;
    }

    public MultiblockTooltipBuilder addOtherStructurePart(String name, String info) {
        structure.add(name + ": " + info);
        return this;
    }

    public MultiblockTooltipBuilder addStructureInfo(String line) {
        structure.add(line);
        return this;
    }

    /**
     * The dots are ignored in this stub. GregTech maps each dot to the hatch name for its
     * structure hints.
     */
    public MultiblockTooltipBuilder addEnergyHatch(String amount, String location, int... dots) {
        return addHatch("Energy Hatch", amount, location);
    }

    public MultiblockTooltipBuilder addMaintenanceHatch(String amount, String location, int... dots) {
        return addHatch("Maintenance Hatch", amount, location);
    }

    public MultiblockTooltipBuilder addInputBus(String amount, String location, int... dots) {
        return addHatch("Input Bus", amount, location);
    }

    public MultiblockTooltipBuilder addOutputBus(String amount, String location, int... dots) {
        return addHatch("Output Bus", amount, location);
    }

    public MultiblockTooltipBuilder addInputHatch(String amount, String location, int... dots) {
        return addHatch("Input Hatch", amount, location);
    }

    public MultiblockTooltipBuilder addOutputHatch(String amount, String location, int... dots) {
        return addHatch("Output Hatch", amount, location);
    }

    private MultiblockTooltipBuilder addHatch(String name, String amount, String location) {
        structure.add(name + " (" + amount + "): " + location);
        return this;
    }

    /**
     * This stub returns the builder unchanged. In GregTech, toolTipFinisher is the call that turns
     * the collected lines into the arrays that getInformation and getStructureInformation return.
     * Here those getters work at any time.
     */
    public MultiblockTooltipBuilder toolTipFinisher() {
        return this;
    }

    public String[] getInformation() {
        return info.toArray(new String[0]);
    }

    public String[] getStructureInformation() {
        return structure.toArray(new String[0]);
    }
}
