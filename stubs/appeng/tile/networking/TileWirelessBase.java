// Stand-in for Applied Energistics 2: wireless connector tile.
package appeng.tile.networking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.tileentity.TileEntity;

/**
 * Power draw is the summed straight-line distance to each connected tile, recomputed on every
 * added connection.
 */
public class TileWirelessBase extends TileEntity {

    private final List<TileWirelessBase> connectedTiles = new ArrayList<>();
    private double powerDraw;

    public void addConnection(TileWirelessBase other) {
        connectedTiles.add(other);
        setConnectionsPowerDraw();
    }

    public List<TileWirelessBase> getConnectedTiles() {
        return connectedTiles;
    }

    public void setConnectionsPowerDraw() {
        double power = 0.0D;
        for (TileWirelessBase other : connectedTiles) {
            double dx = field_145851_c - other.field_145851_c;
            double dy = field_145848_d - other.field_145848_d;
            double dz = field_145849_e - other.field_145849_e;
            power += Math.sqrt(dx * dx + dy * dy + dz * dz);
        }
        setPowerDraw(power);
    }

    public void setPowerDraw(double powerDraw) {
        this.powerDraw = powerDraw;
    }

    public double getPowerDraw() {
        return powerDraw;
    }
}
