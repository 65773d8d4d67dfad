// Stand-in for GregTech 5U: multiblock hatch element.
package gregtech.api.interfaces;

public interface IHatchElement<T> {

    String name();

    default IHatchElement<T> or(IHatchElement<? super T> other) {
        String combined = name() + "|" + other.name();
        return () -> combined;
    }
}
