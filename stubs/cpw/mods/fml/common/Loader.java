// Stand-in for FML: the mod loader; builds the mods, injects their proxies and runs their lifecycle.
package cpw.mods.fml.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.FMLLaunchHandler;
import gregtech.api.GregTechAPI;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.ModSources;
import net.minecraft.server.MinecraftServer;

public class Loader {

    /** Host mods whose stand-ins have load steps of their own, by mod id. */
    private static final Map<String, String> HOST_MOD_CLASSES = Map.ofEntries(Map.entry("gregtech", "gregtech.GTMod"),
        Map.entry("miscutils", "gtPlusPlus.GTplusplus"), Map.entry("bartworks", "bartworks.MainMod"),
        Map.entry("goodgenerator", "goodgenerator.main.GoodGenerator"), Map.entry("gtnhlanth", "gtnhlanth.GTNHLanthanides"),
        Map.entry("dreamcraft", "com.dreammaster.main.MainRegistry"),
        Map.entry("enhancedlootbags", "eu.usrv.enhancedlootbags.EnhancedLootBags"),
        Map.entry("NotEnoughItems", "codechicken.nei.NEIModContainer"),
        Map.entry("chromatictooltips", "com.slprime.chromatictooltips.ChromaticTooltips"),
        Map.entry("Thaumcraft", "thaumcraft.common.Thaumcraft"), Map.entry("Railcraft", "mods.railcraft.common.core.Railcraft"),
        Map.entry("WitchingGadgets", "witchinggadgets.WitchingGadgets"), Map.entry("tectech", "tectech.TecTech"),
        Map.entry("toxiceverglades", "toxiceverglades.Everglades"),
        Map.entry("appliedenergistics2", "appeng.core.AppEng"),
        Map.entry("gtnhintergalactic", "gtnhintergalactic.GTNHIntergalactic"));

    private static final Loader INSTANCE = new Loader();

    private final Map<String, ModContainer> mods = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Container> containers = new ArrayList<>();
    private volatile ModContainer active;

    private record Container(String getModId, String getVersion, Object mod, File source) implements ModContainer {}

    public static Loader instance() {
        return INSTANCE;
    }

    /**
     * Only checks the map, since no mod can be disabled here, unlike FML, which also rules out
     * disabled mods.
     */
    public static boolean isModLoaded(String modId) {
        return INSTANCE.mods.containsKey(modId);
    }

    public Map<String, ModContainer> getIndexedModList() {
        return Collections.unmodifiableMap(mods);
    }

    public ModContainer activeModContainer() {
        return active;
    }

    public void setActiveModContainer(ModContainer mod) {
        active = mod;
    }

    /**
     * Loads the launch's mods: the host's first, then each @Mod class of the mod sources, and runs
     * preInit, init, postInit and load complete, then GregTech's complete-load tasks as GT does.
     */
    public void loadMods(File gameDir) {
        for (String id : Launch.loadedMods) {
            String hostClass = HOST_MOD_CLASSES.get(id);
            Object mod = hostClass == null ? null : create(hostClass);
            Container container = new Container(id, mod == null ? "" : mod.getClass().getAnnotation(Mod.class).version(),
                mod, null);
            mods.put(id, container);
            if (container.mod() != null) containers.add(container);
        }
        for (String name : ModSources.annotated("Lcpw/mods/fml/common/Mod;")) {
            // The host's own mod classes are loaded above, only when their mod is.
            if (HOST_MOD_CLASSES.containsValue(name)) continue;
            Object mod = create(name);
            Mod info = mod.getClass().getAnnotation(Mod.class);
            Container container = new Container(info.modid(), info.version(), mod, sourceOf(mod.getClass()));
            injectProxies(mod.getClass());
            mods.put(info.modid(), container);
            containers.add(container);
        }
        registerHostItems();
        File configDir = new File(gameDir, "config");
        for (Container container : containers) {
            active = container;
            dispatch(container, new FMLPreInitializationEvent(container.source(), configDir,
                new File(configDir, container.getModId() + ".cfg")));
        }
        post(new FMLInitializationEvent());
        post(new FMLPostInitializationEvent());
        post(new FMLLoadCompleteEvent());
        if (isModLoaded("gregtech")) for (Runnable task : GregTechAPI.sGTCompleteLoad) task.run();
    }

    /** Items, blocks and fluids of loaded host mods that have no stand-in class, from hostdata/items.txt. */
    private void registerHostItems() {
        try (InputStream input = Loader.class.getResourceAsStream("/hostdata/items.txt")) {
            for (String line : new String(input.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] entry = line.trim().split(" ");
                if (entry.length != 3 || entry[0].startsWith("#") || !isModLoaded(entry[0])) continue;
                active = mods.get(entry[0]);
                if (entry[1].equals("block"))
                    GameRegistry.registerBlock(new Block(Material.field_151573_f) {}, ItemBlock.class, entry[2]);
                else if (entry[1].equals("fluid"))
                    net.minecraftforge.fluids.FluidRegistry.registerFluid(new net.minecraftforge.fluids.Fluid(entry[2]));
                else GameRegistry.registerItem(new Item(), entry[2], entry[0]);
            }
        } catch (IOException failure) {
            throw new LoaderException(failure);
        } finally {
            active = null;
        }
    }

    public void serverStarting(MinecraftServer server) {
        post(new FMLServerStartingEvent(server));
    }

    public void serverStopped() {
        post(new FMLServerStoppedEvent());
    }

    private void post(Object event) {
        for (Container container : containers) {
            active = container;
            dispatch(container, event);
        }
        active = null;
    }

    private static void dispatch(Container container, Object event) {
        for (Method method : container.mod().getClass().getMethods()) {
            if (!method.isAnnotationPresent(Mod.EventHandler.class)) continue;
            if (method.getParameterCount() != 1 || !method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(container.mod(), event);
            } catch (InvocationTargetException failure) {
                if (failure.getCause() instanceof RuntimeException runtime) throw runtime;
                if (failure.getCause() instanceof Error error) throw error;
                throw new LoaderException(failure.getCause());
            } catch (IllegalAccessException failure) {
                throw new LoaderException(failure);
            }
        }
    }

    private static File sourceOf(Class<?> type) {
        try {
            return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (java.net.URISyntaxException failure) {
            throw new LoaderException(failure);
        }
    }

    private static void injectProxies(Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            // A non-static @SidedProxy field is skipped without a word here, whereas FML stops
            // loading with an error.
            if (proxy == null || !Modifier.isStatic(field.getModifiers())) continue;
            String name = FMLLaunchHandler.side().isClient() ? proxy.clientSide() : proxy.serverSide();
            try {
                field.setAccessible(true);
                field.set(null, create(name));
            } catch (IllegalAccessException failure) {
                throw new LoaderException(failure);
            }
        }
    }

    private static Object create(String name) {
        try {
            return Class.forName(name).getConstructor().newInstance();
        } catch (InvocationTargetException failure) {
            throw new LoaderException(failure.getCause());
        } catch (ReflectiveOperationException failure) {
            throw new LoaderException(failure);
        }
    }
}
