// Stand-in for GregTech 5U: machine logic interface.
package gregtech.api.interfaces.metatileentity;

import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

import com.cleanroommc.modularui.utils.item.IItemHandlerModifiable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface IMetaTileEntity {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface SkipGenerateDescription {}

    IGregTechTileEntity getBaseMetaTileEntity();

    void setBaseMetaTileEntity(IGregTechTileEntity baseMetaTileEntity);

    IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity);

    IItemHandlerModifiable getInventoryHandler();

    String getLocalName();

    boolean isSteampowered();
}
