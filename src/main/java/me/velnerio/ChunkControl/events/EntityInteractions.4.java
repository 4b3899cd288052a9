package me.velnerio.ChunkControl.events;

import me.velnerio.ChunkControl.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.ElderGuardian;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Evoker;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.Husk;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.PolarBear;
import org.bukkit.entity.Shulker;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Vex;
import org.bukkit.entity.Vindicator;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.entity.ZombieVillager;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Listener that freezes certain hostile mobs for a short time after they are handed to
 * handleAIofDamager.
 */
public class EntityInteractions implements Listener {

    /**
     * This must be set before handleAIofDamager runs. Every scheduled task is registered under
     * this plugin.
     */
    MainClass plugin;

    // Disables the damager's AI and clears its target on the next tick, then restores the AI after 200 ticks.
    private void handleAIofDamager(Entity entity, EntityType type){
        // The runnable captures entity and type, so the switch reads them when the outer task
        // runs, not when it is created.
        BukkitRunnable aiTask = new BukkitRunnable() {
            @Override
            public void run() {
                final Entity finalEntity = entity;
                // Each case casts to the class for that type, so type must be the entity's real
                // type. If the two disagree, a ClassCastException ends the outer task and nothing
                // is scheduled for that call.
                switch (type){
                    case ELDER_GUARDIAN:
                        final ElderGuardian elderguardian = (ElderGuardian) finalEntity;
                        // The freeze and the restore are two independent tasks. If the same mob is
                        // passed again within 200 ticks, the earlier restore can switch its AI
                        // back on before the later call's 200 ticks have passed.
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                elderguardian.setAI(false);
                                // The target is cleared together with the AI. When the AI comes
                                // back, the mob has no target unless it picks a new one.
                                elderguardian.setTarget(null);
                            }
                        }, 1l);
                        // The restore is scheduled at the same time as the freeze, not from inside
                        // it. Both delays therefore count from when the outer task runs.
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                elderguardian.setAI(true);
                                // Only this branch clears invulnerability on restore. The other
                                // types keep whatever invulnerable state they had.
                                elderguardian.setInvulnerable(false);
                            }
                        }, 4l * 50l);
                        break;
                    case WITHER_SKELETON:
                        final WitherSkeleton witherskeleton = (WitherSkeleton) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                witherskeleton.setAI(false);
                                witherskeleton.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                witherskeleton.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case HUSK:
                        final Husk husk = (Husk) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                husk.setAI(false);
                                husk.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                husk.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case ZOMBIE_VILLAGER:
                        // A zombie villager is cast to ZombieVillager but held as Zombie. Only
                        // Zombie's setAI and setTarget are used here.
                        final Zombie zombie = (ZombieVillager) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                zombie.setAI(false);
                                zombie.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                zombie.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case EVOKER:
                        final Evoker evoker = (Evoker) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                evoker.setAI(false);
                                evoker.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                evoker.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case VEX:
                        final Vex vex = (Vex) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                vex.setAI(false);
                                vex.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                vex.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case VINDICATOR:
                        final Vindicator vindicator = (Vindicator) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                vindicator.setAI(false);
                                vindicator.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                vindicator.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case SPIDER:
                        final Spider spider = (Spider) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                spider.setAI(false);
                                spider.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                spider.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case ZOMBIE:
                        // This is a separate name from the zombie villager case, since both cases
                        // share the switch's scope.
                        final Zombie zombie2 = (Zombie) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                zombie2.setAI(false);
                                zombie2.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                zombie2.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case PIG_ZOMBIE:
                        final PigZombie pigzombie = (PigZombie) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                pigzombie.setAI(false);
                                pigzombie.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                pigzombie.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case ENDERMAN:
                        final Enderman enderman = (Enderman) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                enderman.setAI(false);
                                enderman.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                enderman.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case CAVE_SPIDER:
                        final CaveSpider cavespider = (CaveSpider) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                cavespider.setAI(false);
                                cavespider.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                cavespider.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case SILVERFISH:
                        final Silverfish silverfish = (Silverfish) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                silverfish.setAI(false);
                                silverfish.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                silverfish.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case ENDERMITE:
                        final Endermite endermite = (Endermite) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                endermite.setAI(false);
                                endermite.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                endermite.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case GUARDIAN:
                        final Guardian guardian = (Guardian) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                guardian.setAI(false);
                                guardian.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                guardian.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case SHULKER:
                        final Shulker shulker = (Shulker) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                shulker.setAI(false);
                                shulker.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                shulker.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case POLAR_BEAR:
                        final PolarBear polarbear = (PolarBear) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                polarbear.setAI(false);
                                polarbear.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                polarbear.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    // Types not listed here are left alone: no task is scheduled and their AI and
                    // target do not change.
                    default:
                        break;
                }
            }
        };
        // The outer task runs off the main thread and only casts and schedules. Every entity
        // change happens inside the sync tasks, so it runs on the main server thread.
        aiTask.runTaskAsynchronously(plugin);
    }
}
