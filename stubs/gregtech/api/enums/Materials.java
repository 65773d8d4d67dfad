// Stand-in for GregTech 5U: material registry.
package gregtech.api.enums;

import gregtech.api.objects.MaterialStack;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.loaders.materials.MaterialsInit;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

/**
 * Any field still null after MaterialsInit.load gets a bare material named after the field, with
 * white colour, no fluids, no sub tags and no components. In GregTech each material is built with
 * its own properties, so code reading those values here sees only these defaults.
 */
public class Materials {

    private static final Map<String, Materials> MATERIALS_MAP = new LinkedHashMap<>();
    private static final List<Runnable> HANDLERS = new ArrayList<>();

    public static Materials _NULL = new Materials("_NULL", "NULL");
    public static Materials Air, Aluminium, Aluminiumhydroxide, Aluminiumoxide, Americium, AnnealedCopper;
    public static Materials AnyCarbon, AnyCopper, AnyIron, Argon, Ash, Bauxite, BioMediumRaw, Bismuth;
    public static Materials BlackPlutonium, BlackSteel, Boron, Bronze, Cadmium, Calcium, Carbon, CarbonDioxide;
    public static Materials CarbonMonoxide, CastIron, Charcoal, Chlorine, Chrome, Coal, CobaltBrass, Copper;
    public static Materials Cryolite, Cupronickel, Diamond, DimensionallyShiftedSuperfluid, Draconium;
    public static Materials DraconiumAwakened, EV, ElectricalSteel, Electrum, ElectrumFlux, Endstone;
    public static Materials EnergeticAlloy, Europium, FlocculationWasteLiquid, GalliumArsenide, Glass;
    public static Materials Grade1PurifiedWater, Grade2PurifiedWater, Grade3PurifiedWater, HSSG, HSSS, HV;
    public static Materials Helium, HydrochloricAcid, Hydrogen, Ilmenite, IlmeniteSlag, Indium;
    public static Materials IndiumGalliumPhosphide, Infinity, InfinityCatalyst, Iridium, Iron, IronMagnetic;
    public static Materials Kanthal, Kevlar, LV, Lead, Lignite, Livingrock, Lubricant, Lutetium, MHDCSM, MV;
    public static Materials MagMatter, Magnesium, Magnesiumchloride, Manasteel, Manganese, Mercury, Naquadah;
    public static Materials NaquadahAlloy, NaquadahEnriched, Naquadria, Neodymium, NetherStar, Netherite;
    public static Materials Neutronium, Nichrome, Niobium, Nitrogen, OilHeavy, OilLight, OilMedium, Osmium;
    public static Materials Oxygen, Ozone, PhthalicAcid, Platinum, Plutonium, Plutonium241, Polybenzimidazole;
    public static Materials Polydimethylsiloxane, PolyphenyleneSulfide, Polytetrafluoroethylene;
    public static Materials PolyvinylChloride, Praseodymium, Promethium, Quantium, Radon, RadoxPolymer;
    public static Materials RedstoneAlloy, Rubber, RubberSilicone, Ruby, RubyJuice, Rutile, Salt, Samarium;
    public static Materials Scheelite, SiliconSG, SiliconTetrachloride, Silver, Sodium, SodiumHydroxide;
    public static Materials SodiumOxide, SolderingAlloy, SoulInfusedMedium, SpaceTime, StainlessSteel, Steel;
    public static Materials SteelMagnetic, StyreneButadieneRubber, Sulfur, SulfuricAcid, Sunnarium;
    public static Materials SuperconductorLuV, SuperconductorUV, SuperconductorZPM, TPV, Tantalum, Tellurium;
    public static Materials Tin, Titanium, Titaniumtetrachloride, TranscendentMetal, TricalciumPhosphate;
    public static Materials Trichlorosilane, Trinium, Tritanium, Tungstate, Tungsten, TungstenSteel;
    public static Materials UUAmplifier, UUMatter, Uranium, Vanadium, VibrantAlloy, Void, Water, Wood;
    public static Materials WroughtIron, Zinc;
    public static Materials Coke, Glowstone;

    static {
        MaterialsInit.load();
        try {
            for (Field field : Materials.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == Materials.class
                    && field.get(null) == null) {
                    field.set(null, new Materials(field.getName(), field.getName()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public final String mName;
    public String mDefaultLocalName;
    public String mChemicalFormula = "";
    public int mMetaItemSubID = -1;
    public short[] mRGBa = { 255, 255, 255, 0 };
    public Dyes mColor = Dyes._NULL;
    public TextureSet mIconSet;
    public Materials mMaterialInto = this;
    public final List<MaterialStack> mMaterialList = new ArrayList<>();
    public final Set<SubTag> mSubTags = new HashSet<>();
    public int mTypes;
    public int mMeltingPoint;
    public int mBlastFurnaceTemp;
    public boolean mBlastFurnaceRequired;
    public boolean mAutoGenerateBlastFurnaceRecipes = true;
    public boolean mAutoGenerateVacuumFreezerRecipes = true;
    public MaterialBuilder.FuelType mFuelType;
    public int mFuelPower;
    public long processingMaterialTierEU;
    public Fluid mFluid, mGas, mPlasma, mStandardMoltenFluid;

    public Materials(String name, String defaultLocalName) {
        mName = name;
        mDefaultLocalName = defaultLocalName;
        synchronized (MATERIALS_MAP) {
            MATERIALS_MAP.put(name, this);
        }
    }

    public static Materials get(String name) {
        synchronized (MATERIALS_MAP) {
            Materials material = MATERIALS_MAP.get(name);
            return material != null ? material : _NULL;
        }
    }

    public static Collection<Materials> getAll() {
        synchronized (MATERIALS_MAP) {
            return Collections.unmodifiableList(new ArrayList<>(MATERIALS_MAP.values()));
        }
    }

    public static void add(Runnable handler) {
        HANDLERS.add(handler);
    }

    public static void init() {
        List<Runnable> handlers = new ArrayList<>(HANDLERS);
        HANDLERS.clear();
        handlers.forEach(Runnable::run);
    }

    public boolean contains(SubTag tag) {
        return mSubTags.contains(tag);
    }

    public String getChemicalFormula() {
        return mChemicalFormula;
    }

    public Materials setChemicalFormula(String formula) {
        mChemicalFormula = formula;
        return this;
    }

    public long getProcessingMaterialTierEU() {
        return processingMaterialTierEU;
    }

    public Materials setProcessingMaterialTierEU(long tierEU) {
        processingMaterialTierEU = tierEU;
        return this;
    }

    public ItemStack getDust(long amount) {
        return GTOreDictUnificator.get(OrePrefixes.dust, this, amount);
    }

    public ItemStack getIngots(long amount) {
        return GTOreDictUnificator.get(OrePrefixes.ingot, this, amount);
    }

    public ItemStack getNuggets(long amount) {
        return GTOreDictUnificator.get(OrePrefixes.nugget, this, amount);
    }

    public FluidStack getFluid(long amount) {
        return stack(mFluid, amount);
    }

    public FluidStack getGas(long amount) {
        return stack(mGas, amount);
    }

    public FluidStack getPlasma(long amount) {
        return stack(mPlasma, amount);
    }

    public FluidStack getMolten(long amount) {
        return stack(mStandardMoltenFluid, amount);
    }

    private static FluidStack stack(Fluid fluid, long amount) {
        return fluid == null ? null : new FluidStack(fluid, (int) amount);
    }

    @Override
    public String toString() {
        return mName;
    }
}
