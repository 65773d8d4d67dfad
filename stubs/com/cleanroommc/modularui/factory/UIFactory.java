// Stand-in for ModularUI 2: GUI factory registered by name.
package com.cleanroommc.modularui.factory;

public interface UIFactory<D extends GuiData> {

    String getFactoryName();
}
