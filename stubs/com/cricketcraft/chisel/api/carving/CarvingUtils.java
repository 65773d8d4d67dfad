// Stand-in for Chisel: carving API access.
package com.cricketcraft.chisel.api.carving;

import com.cricketcraft.chisel.carving.Carving;

public class CarvingUtils {

    public static ICarvingRegistry chisel = Carving.chisel;

    public static ICarvingRegistry getChiselRegistry() {
        return chisel;
    }
}
