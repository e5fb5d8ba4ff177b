// Stand-in for a Minecraft server, not Minecraft or CraftBukkit: only what ModifyMessages needs to run.
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Runs tasks on whichever thread calls tick(): the server's main thread. Scheduling works from any thread. */
public class StandInScheduler implements BukkitScheduler {
    private static final class Task {
        private final int id;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(int id, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long currentTick;

    /**
     * The plugin argument is ignored here, whereas Bukkit rejects a null or disabled plugin.
     */
    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(1, period));
    }

    /** A delay of 0 or 1 runs the task on the next tick. */
    private synchronized int schedule(Runnable runnable, long delay, long period) {
        lastId++;
        tasks.put(lastId, new Task(lastId, runnable, currentTick + Math.max(0, delay), period));
        return lastId;
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** One server tick: runs the tasks that are due; one that throws is logged and the others go on. */
    public void tick() {
        List<Task> due;
        synchronized (this) {
            currentTick++;
            due = tasks.values().stream().filter(task -> task.nextRun <= currentTick).toList();
        }
        for (Task task : due) {
            synchronized (this) {
                if (tasks.get(task.id) != task) {
                    continue;
                }
                if (task.period > 0) {
                    task.nextRun = currentTick + task.period;
                } else {
                    tasks.remove(task.id);
                }
            }
            try {
                task.runnable.run();
            } catch (Throwable ex) {
                Logger.getLogger("Minecraft").log(Level.WARNING, "Task #" + task.id + " generated an exception", ex);
            }
        }
    }
}
