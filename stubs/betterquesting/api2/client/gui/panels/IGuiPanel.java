// Stand-in for BetterQuesting: GUI panel.
package betterquesting.api2.client.gui.panels;

import betterquesting.api2.client.gui.misc.IGuiRect;

public interface IGuiPanel {

    IGuiRect getTransform();
}
