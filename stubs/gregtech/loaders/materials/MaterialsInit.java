// Stand-in for GregTech 5U: material definitions, built while Materials initialises.
package gregtech.loaders.materials;

import gregtech.api.enums.MaterialBuilder;
import gregtech.api.enums.Materials;
import gregtech.api.enums.SubTag;

public class MaterialsInit {

    public static void load() {
        loadTungstenSteel();
        loadBenzene();
        loadPhenol();
        loadMetals();
    }

    /** Plain metals: dust and metal forms, tagged as metals. */
    private static void loadMetals() {
        Materials.Iron = metal("Iron");
        Materials.Copper = metal("Copper");
        Materials.Tin = metal("Tin");
    }

    private static Materials metal(String name) {
        // Only a name, dust and metal forms and the metal tag are set here, while GregTech's iron,
        // copper and tin also carry sub-IDs, colours and melting points.
        return new MaterialBuilder().setName(name).setDefaultLocalName(name).addDustItems().addMetalItems()
            .addSubTag(SubTag.METAL).constructMaterial();
    }

    private static void loadTungstenSteel() {
        Materials.TungstenSteel = new MaterialBuilder().setName("TungstenSteel")
            .setMetaItemSubID(316)
            .setDefaultLocalName("Tungstensteel")
            .setARGB(0x006464A0)
            .addDustItems()
            .addMetalItems()
            .setMeltingPoint(3000)
            .setBlastFurnaceTemp(3000)
            .setBlastFurnaceRequired(true)
            .constructMaterial();
    }

    private static void loadBenzene() {
        new MaterialBuilder().setName("Benzene")
            .setDefaultLocalName("Benzene")
            .setFuel(MaterialBuilder.FuelType.Gas, 100)
            .constructMaterial();
    }

    private static void loadPhenol() {
        new MaterialBuilder().setName("Phenol")
            .setDefaultLocalName("Phenol")
            .setFuel(MaterialBuilder.FuelType.Gas, 100)
            .constructMaterial();
    }
}
