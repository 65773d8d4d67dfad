// Stand-in for BQ Standard: task with per-user progress.
package bq_standard.tasks.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;

public abstract class TaskProgressableBase<T> {

    protected final Map<UUID, T> userProgress = new HashMap<>();
    protected final Set<UUID> completeUsers = new LinkedHashSet<>();

    public boolean isComplete(UUID uuid) {
        return completeUsers.contains(uuid);
    }

    public void setComplete(UUID uuid) {
        completeUsers.add(uuid);
    }

    public abstract T getUsersProgress(UUID uuid);

    public void setUserProgress(UUID uuid, T progress) {
        userProgress.put(uuid, progress);
    }

    public void resetUser(@Nullable UUID uuid) {
        if (uuid == null) {
            completeUsers.clear();
            userProgress.clear();
        } else {
            completeUsers.remove(uuid);
            userProgress.remove(uuid);
        }
    }

    protected abstract String writeProgress(T progress);

    protected abstract T readProgress(String progress);

    /**
     * Writes joined strings, with uuid=progress entries split by semicolons; BetterQuesting writes
     * NBT tag lists.
     */
    public NBTTagCompound writeProgressToNBT(NBTTagCompound nbt, @Nullable List<UUID> users) {
        List<String> complete = new ArrayList<>();
        for (UUID uuid : completeUsers) if (users == null || users.contains(uuid)) complete.add(uuid.toString());
        List<String> progress = new ArrayList<>();
        for (Map.Entry<UUID, T> entry : userProgress.entrySet()) {
            if (users == null || users.contains(entry.getKey())) {
                progress.add(entry.getKey() + "=" + writeProgress(entry.getValue()));
            }
        }
        nbt.func_74778_a("completeUsers", String.join(",", complete));
        nbt.func_74778_a("userProgress", String.join(";", progress));
        return nbt;
    }

    public void readProgressFromNBT(NBTTagCompound nbt, boolean merge) {
        if (!merge) {
            completeUsers.clear();
            userProgress.clear();
        }
        for (String uuid : nbt.func_74779_i("completeUsers").split(",")) {
            if (!uuid.isEmpty()) completeUsers.add(UUID.fromString(uuid));
        }
        for (String entry : nbt.func_74779_i("userProgress").split(";")) {
            int split = entry.indexOf('=');
            if (split > 0) userProgress.put(UUID.fromString(entry.substring(0, split)), readProgress(entry.substring(split + 1)));
        }
    }
}
