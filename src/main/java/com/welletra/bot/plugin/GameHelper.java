package com.welletra.bot.plugin;

import android.graphics.Point;
import android.util.Base64;

import com.mirelin.sdk.util.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.welletra.bot.StringCipher;
import com.welletra.bot.inventory.SocketClient;
import com.welletra.bot.inventory.StringUtils;
import com.welletra.bot.model.SpellAdvanceModel;
import com.welletra.bot.plugin.model.ObjectModel;
import com.welletra.bot.plugin.request.ActivateRequest;
import com.welletra.bot.plugin.request.BaseRequest;
import com.welletra.bot.plugin.request.BooleanRequest;
import com.welletra.bot.plugin.request.BuffCardInfoRequest;
import com.welletra.bot.plugin.request.DeleteItemByIDRequest;
import com.welletra.bot.plugin.request.DeleteItemRequest;
import com.welletra.bot.plugin.request.EnchantItemRequest;
import com.welletra.bot.plugin.request.ExpeditionSpotInfoRequest;
import com.welletra.bot.plugin.request.GotoPosRequest;
import com.welletra.bot.plugin.request.IntegerRequest;
import com.welletra.bot.plugin.request.LongIDRequest;
import com.welletra.bot.plugin.request.MagicDollExpeditionRequest;
import com.welletra.bot.plugin.request.OpenNPCByIDRequest;
import com.welletra.bot.plugin.request.OpenNPCRequest;
import com.welletra.bot.plugin.request.PartyInviteConfirmRequest;
import com.welletra.bot.plugin.request.PartyInviteRequest;
import com.welletra.bot.plugin.request.PartyModeRequest;
import com.welletra.bot.plugin.request.PurchaseItem;
import com.welletra.bot.plugin.request.QuestRequest;
import com.welletra.bot.plugin.request.RequestCode;
import com.welletra.bot.plugin.request.RoutineTeleportRequest;
import com.welletra.bot.plugin.request.SelectObjectRequest;
import com.welletra.bot.plugin.request.SetDeleteItemRequest;
import com.welletra.bot.plugin.request.SetExtractItemRequest;
import com.welletra.bot.plugin.request.SetLockPosModeRequest;
import com.welletra.bot.plugin.request.SetPurchaseItemRequest;
import com.welletra.bot.plugin.request.SetQuestMonsterRequest;
import com.welletra.bot.plugin.request.SetStatusRequest;
import com.welletra.bot.plugin.request.SetTargetButtonVisibleRequest;
import com.welletra.bot.plugin.request.SkillTreeRepresentRequest;
import com.welletra.bot.plugin.request.SpellCooldownRequest;
import com.welletra.bot.plugin.request.StorageItem;
import com.welletra.bot.plugin.request.TeleportRequest;
import com.welletra.bot.plugin.request.TeleportToAreaRequest;
import com.welletra.bot.plugin.request.TrialTowerRequest;
import com.welletra.bot.plugin.request.UITapRequest;
import com.welletra.bot.plugin.request.UseItemByKeyRequest;
import com.welletra.bot.plugin.request.UseItemByNameRequest;
import com.welletra.bot.plugin.request.UseItemRequest;
import com.welletra.bot.plugin.request.UseSlotRequest;
import com.welletra.bot.plugin.request.UseSpellRequest;
import com.welletra.bot.plugin.response.BagInfoResponse;
import com.welletra.bot.plugin.response.BaseResponse;
import com.welletra.bot.plugin.response.BuffCardInfoResponse;
import com.welletra.bot.plugin.response.BuffInfoResponse;
import com.welletra.bot.plugin.response.CharacterInfoResponse;
import com.welletra.bot.plugin.response.ClanInfoResponse;
import com.welletra.bot.plugin.response.DataResponse;
import com.welletra.bot.plugin.response.ExpeditionSpotInfoResponse;
import com.welletra.bot.plugin.response.FindObjectResponse;
import com.welletra.bot.plugin.response.GachaItemInfoResponse;
import com.welletra.bot.plugin.response.MagicDollExpeditionInfoResponse;
import com.welletra.bot.plugin.response.MapInfoResponse;
import com.welletra.bot.plugin.response.MoveInfoResponse;
import com.welletra.bot.plugin.response.ObjectInfoResponse;
import com.welletra.bot.plugin.response.PartyInfoResponse;
import com.welletra.bot.plugin.response.PlayerInfoResponse;
import com.welletra.bot.plugin.response.QuestInfoResponse;
import com.welletra.bot.plugin.response.RoutineInfoResponse;
import com.welletra.bot.plugin.response.ShopAutoItemInfoResponse;
import com.welletra.bot.plugin.response.SlotInfoResponse;
import com.welletra.bot.plugin.response.SpellCooldownResponse;
import com.welletra.bot.plugin.response.StatusResponse;
import com.welletra.bot.plugin.response.TimeLimitInfoResponse;
import com.welletra.bot.plugin.response.TrialTowerStatusResponse;
import com.welletra.bot.plugin.response.UINodeResponse;

import java.util.List;

public final class GameHelper {

    static {
        System.loadLibrary(StringCipher.decrypt(""));
    }

    public static String xorDecode(String encoded, String key) {
        String decoded = new String(Base64.decode(encoded.getBytes(), Base64.DEFAULT));
        StringBuilder result = new StringBuilder();
        int secretIndex = 0;
        for (int i = 0; i < decoded.length(); i += 2) {
            String hex = decoded.substring(i, i + 2);
            char decrypted = (char) (Integer.parseInt(hex, 16) ^ key.toCharArray()[secretIndex % key.length()]);
            result.append(decrypted);
            secretIndex++;
        }
        return result.toString();
    }

    public static native String getSecret();

    public static UINodeResponse fetchUiNode() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_UI_NODE));
        if (!StringUtils.isEmpty(jsonString)) {
            UINodeResponse response = JsonUtil.fromJson(jsonString, UINodeResponse.class);

            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static boolean tapUi(long uiId) {
        String jsonString = SocketClient.sendRequest(6444, new UITapRequest(RequestCode.CMD_UI_TAP, uiId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }

        return false;
    }

    public static StatusResponse fetchStatus() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_STATUS));
        if (!StringUtils.isEmpty(jsonString)) {
            StatusResponse response = JsonUtil.fromJson(jsonString, StatusResponse.class);

            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static boolean activate(int huntingMode, boolean autoEnableAutoHunt, boolean autoAttack,
                                   boolean healSpell, boolean cureSpell, boolean useHealItem,
                                   boolean attackToSpot, boolean ignoreAttack,
                                   boolean ignorePkReport, boolean pickupItem,
                                   String[] buff, boolean targetSweeperSpell,
                                   String[] targetSweeperSpellArray,
                                   boolean enableBossPatrol,
                                   String[] bossPatrolList,
                                   String[] hideMonsters,
                                   boolean ignoreMonsters, int targetDistance) {
        ActivateRequest request = new ActivateRequest(RequestCode.CMD_ACTIVATE,
                1, // active
                huntingMode,
                autoEnableAutoHunt,
                autoAttack,
                healSpell,
                cureSpell,
                useHealItem,
                attackToSpot,
                ignoreAttack,
                ignorePkReport,
                pickupItem,
                buff,
                targetSweeperSpell,
                targetSweeperSpellArray,
                enableBossPatrol,
                bossPatrolList,
                hideMonsters,
                ignoreMonsters,
                targetDistance);

        String jsonString = SocketClient.sendRequest(6444, request);
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }

        return false;
    }

    public static boolean deactivate() {
        String jsonString = SocketClient.sendRequest(6444, new ActivateRequest(RequestCode.CMD_ACTIVATE, 0));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }

        return false;
    }

    public static boolean setQuestMonster(boolean enabled, String bossId) {
        String jsonString = SocketClient.sendRequest(6444, new SetQuestMonsterRequest(RequestCode.CMD_SET_QUEST_MONSTER, enabled, bossId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoRevive(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new SetStatusRequest(55, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setThreshold(int threshold) {
        String jsonString = SocketClient.sendRequest(6444, new IntegerRequest(58, threshold));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setRepeatCount(int count) {
        String jsonString = SocketClient.sendRequest(6444, new IntegerRequest(61, count));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoBuff(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new SetStatusRequest(62, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoPotion(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new SetStatusRequest(65, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoLoot(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new SetStatusRequest(77, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setDelay(int delayMs) {
        String jsonString = SocketClient.sendRequest(6444, new IntegerRequest(63, delayMs));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoSkill(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new SetStatusRequest(72, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setTargetButtonVisible(boolean firstVisible, boolean secondVisible, boolean thirdVisible, boolean fourthVisible) {
        String jsonString = SocketClient.sendRequest(6444, new SetTargetButtonVisibleRequest(RequestCode.CMD_SET_TARGET_BUTTON_VISIBLE, firstVisible, secondVisible, thirdVisible, fourthVisible));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoMove(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new SetStatusRequest(81, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoTarget(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new SetStatusRequest(74, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean startAutoMode() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(59));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static PlayerInfoResponse fetchPlayerInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_PLAYERINFO));
        if (!StringUtils.isEmpty(jsonString)) {
            PlayerInfoResponse response = JsonUtil.fromJson(jsonString, PlayerInfoResponse.class);

            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static BagInfoResponse fetchBagInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_BAGINFO));
        if (!StringUtils.isEmpty(jsonString)) {
            BagInfoResponse response = JsonUtil.fromJson(jsonString, BagInfoResponse.class);

            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static BuffInfoResponse fetchBuffInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_BUFFINFO));
        if (!StringUtils.isEmpty(jsonString)) {
            BuffInfoResponse response = JsonUtil.fromJson(jsonString, BuffInfoResponse.class);

            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static MapInfoResponse fetchMapInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_MAPINFO));
        if (!StringUtils.isEmpty(jsonString)) {
            MapInfoResponse response = JsonUtil.fromJson(jsonString, MapInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static SlotInfoResponse fetchSlotInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_SLOTINFO));
        if (!StringUtils.isEmpty(jsonString)) {
            SlotInfoResponse response = JsonUtil.fromJson(jsonString, SlotInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static ObjectInfoResponse fetchObjectInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_OBJECTINFO));
        if (!StringUtils.isEmpty(jsonString)) {
            ObjectInfoResponse response = JsonUtil.fromJson(jsonString, ObjectInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static PartyInfoResponse fetchPartyInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_PARTYINFO));
        if (!StringUtils.isEmpty(jsonString)) {
            PartyInfoResponse response = JsonUtil.fromJson(jsonString, PartyInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static ClanInfoResponse fetchClanInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_CLANINFO));
        if (!StringUtils.isEmpty(jsonString)) {
            ClanInfoResponse response = JsonUtil.fromJson(jsonString, ClanInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static CharacterInfoResponse fetchCharacterInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_CHARACTERINFO));
        if (!StringUtils.isEmpty(jsonString)) {
            CharacterInfoResponse response = JsonUtil.fromJson(jsonString, CharacterInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static QuestInfoResponse fetchQuestInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_QUEST_INFO));
        if (!StringUtils.isEmpty(jsonString)) {
            QuestInfoResponse response = JsonUtil.fromJson(jsonString, QuestInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static RoutineInfoResponse fetchRoutineInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_ROUTINE_INFO));
        if (!StringUtils.isEmpty(jsonString)) {
            RoutineInfoResponse response = JsonUtil.fromJson(jsonString, RoutineInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static MagicDollExpeditionInfoResponse fetchMagicDollExpeditionInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_MAGIC_DOLL_EXPEDITION_INFO));
        if (!StringUtils.isEmpty(jsonString)) {
            MagicDollExpeditionInfoResponse response = JsonUtil.fromJson(jsonString, MagicDollExpeditionInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static BuffCardInfoResponse fetchBuffCardInfo(int cardId) {
        String jsonString = SocketClient.sendRequest(6444, new BuffCardInfoRequest(RequestCode.CMD_BUFF_CARD_INFO, cardId));
        if (!StringUtils.isEmpty(jsonString)) {
            BuffCardInfoResponse response = JsonUtil.fromJson(jsonString, BuffCardInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static ExpeditionSpotInfoResponse fetchExpeditionSpotInfo(int spotId) {
        String jsonString = SocketClient.sendRequest(6444, new ExpeditionSpotInfoRequest(RequestCode.CMD_EXPEDITION_SPOT_INFO, spotId));
        if (!StringUtils.isEmpty(jsonString)) {
            ExpeditionSpotInfoResponse response = JsonUtil.fromJson(jsonString, ExpeditionSpotInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static Point fetchPosition() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_MOVEINFO));
        if (!StringUtils.isEmpty(jsonString)) {
            MoveInfoResponse response = JsonUtil.fromJson(jsonString, MoveInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return new Point(response.getX(), response.getY());
            }
        }
        return null;
    }

    public static GachaItemInfoResponse fetchGachaItemInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_GACHA_ITEM_INFO));
        if (!StringUtils.isEmpty(jsonString)) {
            GachaItemInfoResponse response = JsonUtil.fromJson(jsonString, GachaItemInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static ShopAutoItemInfoResponse fetchShopAutoItemInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_SHOP_AUTO_ITEM_INFO));
        if (!StringUtils.isEmpty(jsonString)) {
            ShopAutoItemInfoResponse response = JsonUtil.fromJson(jsonString, ShopAutoItemInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static TimeLimitInfoResponse fetchTimeLimitInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_TIME_LIMIT_INFO));
        if (!StringUtils.isEmpty(jsonString)) {
            TimeLimitInfoResponse response = JsonUtil.fromJson(jsonString, TimeLimitInfoResponse.class);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static DataResponse<SpellAdvanceModel> fetchSpellAdvanceInfo() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_SPELL_ADVANCE_INFO));
        if (!StringUtils.isEmpty(jsonString)) {
            DataResponse<SpellAdvanceModel> response = JsonUtil.fromJson(jsonString, new TypeToken<DataResponse<SpellAdvanceModel>>() {
            }.getType());
            if (response != null && response.isSuccess()) {
                return response;
            }
        }
        return null;
    }

    public static boolean teleportToSpot(int spotId) {
        String jsonString = SocketClient.sendRequest(6444, new TeleportRequest(RequestCode.CMD_TELEPORT, spotId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);
            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean teleportToArea(int areaId) {
        String jsonString = SocketClient.sendRequest(6444, new TeleportToAreaRequest(RequestCode.CMD_TELEPORT_TO_AREA, areaId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean routineTeleport(int routineId) {
        String jsonString = SocketClient.sendRequest(6444, new RoutineTeleportRequest(RequestCode.CMD_ROUTINE_TELEPORT, routineId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean gotoPos(int x, int y) {
        String jsonString = SocketClient.sendRequest(6444, new GotoPosRequest(RequestCode.CMD_GOTOPOS, x, y));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean toggleAutoHunt() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(51));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean useSlot(int page, int slot) {
        String jsonString = SocketClient.sendRequest(6444, new UseSlotRequest(RequestCode.CMD_USESLOT, page, slot));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean useItem(int page, int slot) {
        String jsonString = SocketClient.sendRequest(6444, new UseItemRequest(RequestCode.CMD_USEITEM, page, slot));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean useItemByName(String itemName) {
        String jsonString = SocketClient.sendRequest(6444, new UseItemByNameRequest(RequestCode.CMD_USEITEMBYNAME, itemName));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean activateBuffCard(int id) {
        String jsonString = SocketClient.sendRequest(6444, new BuffCardInfoRequest(75, id));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean deactivateBuffCard(int id) {
        String jsonString = SocketClient.sendRequest(6444, new BuffCardInfoRequest(78, id));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean useSpell(int id) {
        String jsonString = SocketClient.sendRequest(6444, new UseSpellRequest(RequestCode.CMD_USESPELL, id));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean castSpell(int spellId) {
        String jsonString = SocketClient.sendRequest(6444, new UseSpellRequest(RequestCode.CMD_USESPELL_FORCE, spellId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean deleteItem(long itemId) {
        String jsonString = SocketClient.sendRequest(6444, new DeleteItemRequest(RequestCode.CMD_DELETEITEM, itemId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setDeleteItems(List<Integer> items) {
        String jsonString = SocketClient.sendRequest(6444, new SetDeleteItemRequest(21, items));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setPurchaseItems(List<PurchaseItem> items) {
        String jsonString = SocketClient.sendRequest(6444, new SetPurchaseItemRequest(RequestCode.CMD_PURCHASEITEM, items));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setExtractItems(List<StorageItem> items) {
        String jsonString = SocketClient.sendRequest(6444, new SetExtractItemRequest(23, items));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setStoreItems(List<StorageItem> items) {
        String jsonString = SocketClient.sendRequest(6444, new SetExtractItemRequest(24, items));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean openNpc(String npcName) {
        String jsonString = SocketClient.sendRequest(6444, new OpenNPCRequest(RequestCode.CMD_OPENNPC, npcName));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean openNpcById(long npcId) {
        String jsonString = SocketClient.sendRequest(6444, new OpenNPCByIDRequest(RequestCode.CMD_OPENNPC_BY_ID, npcId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean stopMoving() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(16));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setLockPosMode(boolean attach, int lockMode) {
        String jsonString = SocketClient.sendRequest(6444, new SetLockPosModeRequest(RequestCode.CMD_LOCKPOS, attach, lockMode));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoPickup(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new SetStatusRequest(29, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoRest(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new SetStatusRequest(30, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean startFight() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_START_FIGHT));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean pauseBot() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(31));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setPartyMode(int status, boolean pickItem, boolean counterattack, boolean attackPartyTarget) {
        String jsonString = SocketClient.sendRequest(6444, new PartyModeRequest(RequestCode.CMD_PARTYMODE, status, pickItem, counterattack, attackPartyTarget));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoFollow(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new BooleanRequest(33, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setIntervalMs(int intervalMs) {
        String jsonString = SocketClient.sendRequest(6444, new IntegerRequest(34, intervalMs));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static ObjectModel findObject(long id) {
        String jsonString = SocketClient.sendRequest(6444, new LongIDRequest(RequestCode.CMD_FIND_OBJECTID, id));
        if (!StringUtils.isEmpty(jsonString)) {
            FindObjectResponse response = JsonUtil.fromJson(jsonString, FindObjectResponse.class);

            if (response != null && response.isSuccess()) {
                return response.getObject();
            }
        }
        return null;
    }

    public static boolean setAutoChat(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new BooleanRequest(36, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoTrade(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new BooleanRequest(37, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean startPatrol() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(38));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean stopPatrol() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(39));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean selectObject(long id) {
        String jsonString = SocketClient.sendRequest(6444, new SelectObjectRequest(RequestCode.CMD_SELECT_OBJECT, id));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean enterInstance() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(48));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean exitInstance() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(41));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean inviteParty(String fullName) {
        String jsonString = SocketClient.sendRequest(6444, new PartyInviteRequest(RequestCode.CMD_PARTY_INVITE, fullName));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setPriority(int priority) {
        String jsonString = SocketClient.sendRequest(6444, new IntegerRequest(43, priority));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean confirmPartyInvite(String fullName, int status) {
        String jsonString = SocketClient.sendRequest(6444, new PartyInviteConfirmRequest(RequestCode.CMD_PARTY_CONFIRM, fullName, status));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean isSpellCooling(int spellId) {
        String jsonString = SocketClient.sendRequest(6444, new SpellCooldownRequest(RequestCode.CMD_SPELL_COOLDOWN, spellId));
        if (!StringUtils.isEmpty(jsonString)) {
            SpellCooldownResponse response = JsonUtil.fromJson(jsonString, SpellCooldownResponse.class);
            if (response != null) {
                return response.isCooldown();
            }
        }
        return false;
    }

    public static boolean checkSpellCooldown(int spellId) {
        String jsonString = SocketClient.sendRequest(6444, new SpellCooldownRequest(47, spellId));
        if (!StringUtils.isEmpty(jsonString)) {
            SpellCooldownResponse response = JsonUtil.fromJson(jsonString, SpellCooldownResponse.class);
            if (response != null) {
                return response.isCooldown();
            }
        }
        return false;
    }

    public static int getSpellCoolTime(int spellId) {
        String jsonString = SocketClient.sendRequest(6444, new SpellCooldownRequest(47, spellId));
        if (!StringUtils.isEmpty(jsonString)) {
            SpellCooldownResponse response = JsonUtil.fromJson(jsonString, SpellCooldownResponse.class);
            if (response != null) {
                return response.getCoolTime();
            }
        }
        return 0;
    }

    public static boolean enterTrialTower(int floor) {
        String jsonString = SocketClient.sendRequest(6444, new TrialTowerRequest(RequestCode.CMD_TRIAL_TOWER, floor));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static TrialTowerStatusResponse fetchTrialTowerStatus() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(RequestCode.CMD_TRIAL_TOWER_STATUS));
        if (!StringUtils.isEmpty(jsonString)) {
            TrialTowerStatusResponse response = JsonUtil.fromJson(jsonString, TrialTowerStatusResponse.class);
            if (response != null) {
                return response;
            }
        }
        return null;
    }

    public static boolean deleteItemById(int itemTypeId) {
        String jsonString = SocketClient.sendRequest(6444, new DeleteItemByIDRequest(RequestCode.CMD_DELETE_ITEM_BY_ID, itemTypeId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);
            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean startMagicDollExpedition(int buffCardId, int spotId, boolean expeditionBuff1, boolean expeditionBuff2) {
        String jsonString = SocketClient.sendRequest(6444, new MagicDollExpeditionRequest(RequestCode.CMD_MAGIC_DOLL_EXPEDITION_START, buffCardId, spotId, expeditionBuff1, expeditionBuff2));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean recallMagicDoll(int buffCardId) {
        String jsonString = SocketClient.sendRequest(6444, new MagicDollExpeditionRequest(RequestCode.CMD_MAGIC_DOLL_EXPEDITION_END, buffCardId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean collectRewards() {
        String jsonString = SocketClient.sendRequest(6444, new BaseRequest(91));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setSkillTreeRepresent(int nodeId) {
        String jsonString = SocketClient.sendRequest(6444, new SkillTreeRepresentRequest(RequestCode.CMD_SKILL_TREE_REPRESENT, nodeId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean enchantItem(long itemKey, long scrollKey) {
        String jsonString = SocketClient.sendRequest(6444, new EnchantItemRequest(RequestCode.CMD_ENCHANT_ITEM, itemKey, scrollKey));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean enchantItemAlt(long itemKey, long scrollKey) {
        String jsonString = SocketClient.sendRequest(6444, new EnchantItemRequest(92, itemKey, scrollKey));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean useItemByKey(long itemKey) {
        String jsonString = SocketClient.sendRequest(6444, new UseItemByKeyRequest(RequestCode.CMD_USE_ITEM_BY_KEY, itemKey));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoSell(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new SetStatusRequest(71, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean setAutoRepair(boolean active) {
        String jsonString = SocketClient.sendRequest(6444, new SetStatusRequest(95, active));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

    public static boolean acceptQuest(int typeId) {
        String jsonString = SocketClient.sendRequest(6444, new QuestRequest(88, typeId));
        if (!StringUtils.isEmpty(jsonString)) {
            BaseResponse response = JsonUtil.fromJson(jsonString, BaseResponse.class);

            if (response != null) {
                return response.isSuccess();
            }
        }
        return false;
    }

}
