/*
 * Every 20 game ticks, at the start phase on the server side, finds the players standing in the
 * ticking world and looks up each villager UUID recorded as sent to them. Entries whose villager
 * is not found in that world are removed from LivingEntityHandler's shared map, and a removal
 * message carrying the last sent position goes to the player. This covers villagers that left the
 * world other than by dying, which onVillagerDeath handles.
 */
package a1lic.cubicvillager.event;

import a1lic.cubicvillager.network.MeetingPointMessage;
import a1lic.cubicvillager.tool.network.PacketTool;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * ワールドハンドラ
 *
 */
public final class WorldHandler {
    /**
     * 前回の塊座標を忘れる
     *
     * @param event ワールド毎フレーム更新イベント
     */
    @SubscribeEvent
    public static void forgetMeetingPointMap(final TickEvent.WorldTickEvent event) {
        // Filtering to server side and start phase means each server world runs the scan at most
        // once per tick.
        if (event.side == LogicalSide.CLIENT || event.phase == TickEvent.Phase.END) {
            // サーバーサイドかつティック開始時のみ
            return;
        }
        // 一定間隔発生
        long tick = event.world.func_82737_E();
        // Game time 40 runs the scan and 41 does not. The period matches the villager handler's 20
        // ticks but is not aligned with each villager's offset.
        if (tick % 20 != 0) {
            return;
        }

        // プレイヤーエンティティ - マップ - 村人エンティティID - 塊座標
        for (ServerPlayerEntity player : LivingEntityHandler.SENT_MEETING_POINT_MAP.keySet()) {
            // The guard covers a null map, although keys taken from keySet normally have one.
            final Map<UUID, BlockPos> map = LivingEntityHandler.SENT_MEETING_POINT_MAP.get(player);
            // 送信済みの村人はプレイヤーのワールドにいるので、そのワールドのティックでのみ調べる
            if (map == null || player.field_70170_p != event.world) {
                // Villagers sent to a player are looked up in that player's world, so a player in
                // another world is handled during that world's tick. Looking them up here would
                // find nothing and remove valid entries.
                continue;
            }

            // マップ キーループ
            final List<UUID> removes = new LinkedList<>();
            // IDs are collected first and removed afterwards, because removing from the map while
            // iterating its keySet would throw ConcurrentModificationException.
            for (UUID id : map.keySet()) {
                // IDをもとにエンティティオブジェクトを取得する
                final Entity ent = ((ServerWorld)event.world).func_217461_a(id);
                // A null result means the UUID is not present in this server world.
                if (ent == null) {
                    // オブジェクトは存在しない (死亡・アンロード・別ディメンションへ移動)
                    removes.add(id);
                }
            }
            // 削除対象エントリ ループ
            if (removes.isEmpty()) {
                // Nothing to remove, so no packet target is created.
                continue;
            }
            // One packet target for this player serves every removal in the loop below.
            final PacketDistributor.PacketTarget tgt = PacketDistributor.PLAYER.with(() -> player);
            for (UUID id : removes) {
                // The position is read before removal so the message carries the last sent
                // position, unlike onVillagerDeath, which sends null.
                final BlockPos pos = map.get(id);
                map.remove(id);
                // プレイヤーにおいて - メッセージを送信する
                PacketTool.CHANNEL.send(tgt, new MeetingPointMessage(id, pos, true));
            }
        }
    }
}
