// Stand-in for GregTech 5U: multiblock hatch element.
package gregtech.api.interfaces;

import gregtech.api.metatileentity.MetaTileEntity;

public interface IHatchElement<T> {

    String name();

    /** Adds the hatch to the machine's list of this kind; false when the hatch is not of this kind. */
    boolean add(T machine, MetaTileEntity hatch);

    default IHatchElement<T> or(IHatchElement<? super T> other) {
        IHatchElement<T> first = this;
        return new IHatchElement<>() {

            @Override
            public String name() {
                return first.name() + "|" + other.name();
            }

            @Override
            public boolean add(T machine, MetaTileEntity hatch) {
                return first.add(machine, hatch) || other.add(machine, hatch);
            }
        };
    }
}
