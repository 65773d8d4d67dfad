// Stand-in for StructureLib: definition of a multiblock structure.
package com.gtnewhorizon.structurelib.structure;

public interface IStructureDefinition<T> {

    String[][] getShape(String name);

    IStructureElement<T> getElement(char symbol);
}
