// Stand-in for GregTech 5U: structure check error.
package gregtech.api.structure.error;

public interface StructureError {

    String getKey();
}
