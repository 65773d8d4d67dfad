// Stand-in for Toxic Everglades: dimension registration.
package toxiceverglades.dimension;

public class DimensionEverglades {

    public static int DIMID;
}
