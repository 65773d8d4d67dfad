/*
 * Exposes one slot of a machine's inventory as a single-slot item handler that holds at most one
 * item accepted by a predicate, by default an integrated circuit. Index 0 of this handler is
 * forwarded to circuitSlot of the wrapped inventory, and every other index throws. Writes store
 * exactly one item, and inserts are refused while the slot is occupied. An extract empties the
 * slot while returning a one-item copy.
 */
package pl.garbenia.gtnhextranerf.mixins.support;

import com.cleanroommc.modularui.utils.item.IItemHandlerModifiable;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.common.items.ItemIntegratedCircuit;

import java.util.function.Predicate;

import net.minecraft.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class PhysicalCircuitItemStackHandler implements IItemHandlerModifiable {

    private final IItemHandlerModifiable inventory;
    private final int circuitSlot;
    private final Predicate<ItemStack> circuitPredicate;

    public PhysicalCircuitItemStackHandler(IMetaTileEntity machine, int circuitSlot) {
        this(
            machine.getInventoryHandler(),
            circuitSlot,
            stack -> stack.func_77973_b() instanceof ItemIntegratedCircuit);
    }

    /**
     * Takes the inventory and predicate directly; the public constructor derives both from the
     * machine.
     */
    PhysicalCircuitItemStackHandler(IItemHandlerModifiable inventory, int circuitSlot,
        Predicate<ItemStack> circuitPredicate) {
        this.inventory = inventory;
        this.circuitSlot = circuitSlot;
        this.circuitPredicate = circuitPredicate;
    }

    @Override
    public int getSlots() {
        return 1;
    }

    @Override
    public @Nullable ItemStack getStackInSlot(int slot) {
        validateSlot(slot);
        return inventory.getStackInSlot(circuitSlot);
    }

    @Override
    public void setStackInSlot(int slot, @Nullable ItemStack stack) {
        validateSlot(slot);
        // Null clears the slot without a validity check.
        if (stack == null) {
            inventory.setStackInSlot(circuitSlot, null);
            return;
        }
        if (!isItemValid(slot, stack)) {
            throw new IllegalArgumentException("Only Integrated Circuits can be inserted into this slot");
        }
        // Whatever count the caller passes, the slot ends up holding one item.
        ItemStack inserted = stack.func_77946_l();
        inserted.field_77994_a = 1;
        inventory.setStackInSlot(circuitSlot, inserted);
    }

    @Override
    public @Nullable ItemStack insertItem(int slot, @Nullable ItemStack stack, boolean simulate) {
        validateSlot(slot);
        // Empty, invalid or occupied cases return the stack as given, so nothing is consumed.
        if (stack == null || stack.field_77994_a <= 0 || !isItemValid(slot, stack) || getStackInSlot(slot) != null) {
            return stack;
        }
        if (!simulate) {
            setStackInSlot(slot, stack);
        }
        // Inserting three circuits stores one and returns a stack of two, and a single circuit
        // returns null. Simulation returns the same remainder without writing.
        if (stack.field_77994_a == 1) {
            return null;
        }
        ItemStack remainder = stack.func_77946_l();
        remainder.field_77994_a--;
        return remainder;
    }

    @Override
    public @Nullable ItemStack extractItem(int slot, int amount, boolean simulate) {
        validateSlot(slot);
        // Any positive amount yields exactly one item, matching the one-item slot limit.
        if (amount <= 0) {
            return null;
        }
        ItemStack stored = getStackInSlot(slot);
        if (stored == null) {
            return null;
        }
        ItemStack extracted = stored.func_77946_l();
        extracted.field_77994_a = 1;
        if (!simulate) {
            inventory.setStackInSlot(circuitSlot, null);
        }
        return extracted;
    }

    @Override
    public int getSlotLimit(int slot) {
        validateSlot(slot);
        return 1;
    }

    @Override
    public boolean isItemValid(int slot, @Nullable ItemStack stack) {
        validateSlot(slot);
        return stack != null && circuitPredicate.test(stack);
    }

    private static void validateSlot(int slot) {
        if (slot != 0) {
            throw new IndexOutOfBoundsException("Slot index out of bounds: " + slot);
        }
    }
}
