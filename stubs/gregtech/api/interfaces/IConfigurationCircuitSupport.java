// Stand-in for GregTech 5U: programmed circuit slot support.
package gregtech.api.interfaces;

public interface IConfigurationCircuitSupport {

    int getCircuitSlot();
}
