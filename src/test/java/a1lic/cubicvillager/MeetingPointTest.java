/*
 * Checks that a villager's point memory on the server is mirrored into the client's per-world map
 * of points keyed by villager UUID, with an ADD or DEL line logged for each change. It also checks
 * that the config file is loaded and reloaded with its default values. The field initializers
 * clear the shared log before building the game, so messages written while the mod loads are still
 * caught. After each change the tests tick twenty times before reading the client map.
 */
package a1lic.cubicvillager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import a1lic.cubicvillager.client.GlobalClientVar;
import a1lic.cubicvillager.event.ConfigHandler;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.brain.memory.MemoryModuleType;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.GlobalPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** Villagers' meeting points sent to the client, and the config. */
class MeetingPointTest {
    /**
     * Must come before the game is built: loading writes the config message that the config test
     * looks for.
     */
    private final List<String> log = Game.log();
    private final Game game = new Game();
    private final VillagerEntity villager = new VillagerEntity(EntityType.field_200756_av, game.world);
    private final UUID id = villager.func_110124_au();

    private void meetAt(BlockPos pos) {
        // A null position clears the memory, standing for a villager that forgot its point; other
        // positions are wrapped as an overworld GlobalPos.
        villager.func_213375_cj().setMemory(MemoryModuleType.field_220943_d, pos == null ? null : GlobalPos.of(World.OVERWORLD, pos));
    }

    private Map<UUID, BlockPos> clientPoints() {
        // The client map is keyed by the client player's world, so points are kept apart per
        // client world.
        return GlobalClientVar.meetingPointMap.get(game.player.client.field_70170_p);
    }

    private List<String> logged(String prefix) {
        return log.stream().filter(line -> line.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    void aVillagersMeetingPointReachesTheClientWhenNewOrMovedAndLeavesWhenForgottenOrDead() {
        game.world.func_217376_c(villager);
        meetAt(new BlockPos(4, 64, 8));
        game.tick(20);
        assertEquals(new BlockPos(4, 64, 8), clientPoints().get(id));
        assertEquals("ADD:X=4,Y=64,Z=8,UUID=" + id, logged("ADD").get(0));
        game.tick(20);
        // With the point still at 4,64,8 after twenty more ticks, the log must hold just the one
        // ADD line.
        assertEquals(1, logged("ADD").size(), "an unchanged point is not sent again");

        meetAt(new BlockPos(5, 64, 8));
        game.tick(20);
        assertEquals(new BlockPos(5, 64, 8), clientPoints().get(id));
        meetAt(null);
        game.tick(20);
        assertFalse(clientPoints().containsKey(id));
        // The DEL line carries the last position sent, 5,64,8, not the first one.
        assertEquals("DEL:X=5,Y=64,Z=8,UUID=" + id, logged("DEL").get(0));

        meetAt(new BlockPos(6, 64, 8));
        game.tick(20);
        villager.kill();
        // Checked right after the kill with no ticks in between, so the point must go during the
        // kill itself.
        assertFalse(clientPoints().containsKey(id));
        assertEquals("DEL:X=6,Y=64,Z=8,UUID=" + id, logged("DEL").get(1));
    }

    @Test
    void aPointStaysWhileAnotherWorldTicksAndLeavesWhenItsVillagerIsGone() {
        game.world.func_217376_c(villager);
        meetAt(new BlockPos(4, 64, 8));
        game.tick(20);
        ServerWorld nether = new ServerWorld(World.THE_NETHER, Biomes.PLAINS);
        // Ticking another dimension must not drop the overworld's points.
        for (int i = 0; i < 20; i++) nether.tick();
        assertTrue(clientPoints().containsKey(id));
        // Removed without dying; the point must go on the overworld ticks that follow.
        villager.func_70106_y();
        game.tick(20);
        assertFalse(clientPoints().containsKey(id));
        assertEquals("DEL:X=4,Y=64,Z=8,UUID=" + id, logged("DEL").get(0));
    }

    @Test
    void aPlayerWhoChangesDimensionIsSentThePointsAgain() {
        game.world.func_217376_c(villager);
        meetAt(new BlockPos(4, 64, 8));
        game.tick(20);
        game.player.changeDimension(new ServerWorld(World.THE_NETHER, Biomes.PLAINS));
        game.player.changeDimension(game.world);
        game.tick(20);
        // Leaving and returning makes the same unchanged point be sent again, giving two ADD lines
        // in all.
        assertEquals(2, logged("ADD").size());
        assertTrue(clientPoints().containsKey(id));
    }

    @Test
    void theConfigIsLoadedAndReloadedFromItsFileWithItsDefaults() {
        // No load call here: the message comes from the game built in the field initializer.
        assertTrue(log.contains("load config from cubicvillager-common.toml"));
        ModLoader.reloadConfigs();
        assertTrue(log.contains("reload config from cubicvillager-common.toml"));
        assertEquals("Default...", ConfigHandler.COMMON.testConfigString.get());
        assertEquals(Math.PI, ConfigHandler.COMMON.rangedValue.get());
        // The ranged value is read both through its typed field and by key from the spec.
        assertEquals(Math.PI, ConfigHandler.COMMON_SPEC.get("RangedValue").get());
    }
}
