// Stand-in for bartworks: material holder and its generated items per prefix.
package bartworks.system.material;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;

public class WerkstoffLoader {

    private static short nextId = 1;

    public static final Map<OrePrefixes, Item> items = new HashMap<>();
    public static final java.util.List<Werkstoff> werkstoffs = new java.util.ArrayList<>();

    public static Werkstoff CalciumChloride;
    public static Werkstoff HotRutheniumTetroxideSollution;
    public static Werkstoff Krypton;
    public static Werkstoff Neon;
    public static Werkstoff Oganesson;
    public static Werkstoff PTMetallicPowder;
    public static Werkstoff PTRawPowder;
    public static Werkstoff PTSaltRefined;
    public static Werkstoff RhodiumPlatedPalladium;
    public static Werkstoff Roquesit;
    public static Werkstoff RutheniumTetroxide;
    public static Werkstoff Thorianit;
    public static Werkstoff Thorium232;
    public static Werkstoff Xenon;
    public static Werkstoff ZincSulfate;

    /**
     * Creates the Werkstoffe a holder class declares, each with a bridge GT material, a fluid and
     * its items under every ore prefix (bartworks' per-prefix items, meta = Werkstoff id).
     */
    public static void create(Class<?> holder) {
        for (java.lang.reflect.Field field : holder.getFields()) {
            if (field.getType() != Werkstoff.class) continue;
            String name = field.getName();
            // Ids follow getFields order, which Java leaves unspecified; real Werkstoffe have
            // fixed ids.
            short id = nextId++;
            Materials bridge = new Materials(name, name);
            Fluid fluid = new Fluid(name.toLowerCase());
            FluidRegistry.registerFluid(fluid);
            try {
                Werkstoff werkstoff = new Werkstoff(id, name, bridge, fluid);
                field.set(null, werkstoff);
                werkstoffs.add(werkstoff);
            } catch (IllegalAccessException failure) {
                throw new IllegalStateException(failure);
            }
            // Items go under every prefix; real bartworks makes only those that each material's
            // features enable.
            for (OrePrefixes prefix : OrePrefixes.values()) {
                Item item = items.computeIfAbsent(prefix, key -> {
                    Item created = new Item();
                    GameRegistry.registerItem(created, "bw." + key.name(), "bartworks");
                    return created;
                });
                GTOreDictUnificator.set(prefix, bridge, new ItemStack(item, 1, id));
            }
        }
    }
}
