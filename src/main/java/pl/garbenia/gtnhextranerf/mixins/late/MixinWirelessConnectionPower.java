/*
 * Replaces the wireless tile's setConnectionsPowerDraw with a distance-based cost. Each connected
 * tile adds a charge equal to the squared distance squared, capped per link, and the total is
 * converted from EU to AE and divided by PowerMultiplier.CONFIG before setPowerDraw. The original
 * method body is never called.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import appeng.api.config.PowerMultiplier;
import appeng.api.config.PowerUnits;
import appeng.tile.networking.TileWirelessBase;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = TileWirelessBase.class, remap = false)
public abstract class MixinWirelessConnectionPower {

    @Unique
    private static final double MAX_LINK_EU_PER_TICK = 10_000_000.0;

    @Unique
    private static final double MAX_UNCAPPED_DISTANCE_SQUARED = Math.sqrt(MAX_LINK_EU_PER_TICK);

    @WrapMethod(method = "setConnectionsPowerDraw",
        require = 1)
    private void gtnhextranerf$setDistancePower(Operation<Void> original) {
        TileWirelessBase self = (TileWirelessBase) (Object) this;
        double euPerTick = 0.0D;

        for (TileWirelessBase other : self.getConnectedTiles()) {
            double dx = self.field_145851_c - other.field_145851_c;
            double dy = self.field_145848_d - other.field_145848_d;
            double dz = self.field_145849_e - other.field_145849_e;
            double distanceSquared = dx * dx + dy * dy + dz * dz;
            double linkEuPerTick = distanceSquared >= MAX_UNCAPPED_DISTANCE_SQUARED
                ? MAX_LINK_EU_PER_TICK
                : distanceSquared * distanceSquared;
            // Example: a link 10 blocks apart has distanceSquared 100 and costs 10000 EU/t, of
            // which this tile takes 5000. With no connected tiles, the draw is 0.
            euPerTick += linkEuPerTick / 2.0D;
        }

        self.setPowerDraw(
            PowerMultiplier.CONFIG
                .divide(PowerUnits.EU.convertTo(PowerUnits.AE, euPerTick)));
    }
}
