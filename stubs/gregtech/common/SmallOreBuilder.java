// Stand-in for GregTech 5U: small ore definition builder.
package gregtech.common;

public class SmallOreBuilder {

    public String smallOreName;
    public int amountPerChunk;

    public SmallOreBuilder name(String name) {
        this.smallOreName = name;
        return this;
    }

    public SmallOreBuilder amount(int amount) {
        this.amountPerChunk = amount;
        return this;
    }
}
