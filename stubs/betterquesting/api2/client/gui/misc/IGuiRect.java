// Stand-in for BetterQuesting: GUI rectangle.
package betterquesting.api2.client.gui.misc;

public interface IGuiRect {
}
