// Stand-in for Enhanced Loot Bags: loot group handler.
package eu.usrv.enhancedlootbags.core;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import net.minecraft.entity.player.EntityPlayer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import eu.usrv.enhancedlootbags.core.serializer.LootGroups;
import eu.usrv.enhancedlootbags.core.serializer.LootGroupsFactory;
import eu.usrv.yamcore.persisteddata.PersistedDataBase;

public class LootGroupsHandler {

    private final File configFile;
    private LootGroups lootGroups = new LootGroups();
    private PersistedDataBase _mPersistedDB;

    public LootGroupsHandler(File configFile) {
        this.configFile = configFile;
    }

    public LootGroups getLootGroups() {
        return lootGroups;
    }

    public LootGroups.LootGroup getGroupByID(int id) {
        for (LootGroups.LootGroup group : lootGroups.getLootTable()) if (group.getGroupID() == id) return group;
        return null;
    }

    public boolean reload() {
        if (!configFile.isFile()) return false;
        try {
            return ReloadLootGroups(Files.readString(configFile.toPath()));
        } catch (IOException failure) {
            return false;
        }
    }

    public boolean ReloadLootGroups(String xml) {
        LootGroups tables;
        try {
            tables = parse(xml);
        } catch (Exception failure) {
            return false;
        }
        if (!VerifyConfig(tables, true)) return false;
        lootGroups = tables;
        return true;
    }

    public boolean VerifyConfig(LootGroups tables, boolean local) {
        Set<Integer> ids = new HashSet<>();
        for (LootGroups.LootGroup group : tables.getLootTable()) {
            if (!ids.add(group.getGroupID())) return false;
            Set<String> identifiers = new HashSet<>();
            for (LootGroups.LootGroup.Drop drop : group.getDrops()) {
                if (drop.getAmount() <= 0 || drop.getChance() < 0 || !identifiers.add(drop.getIdentifier())) return false;
            }
            group.updateMaxWeight();
        }
        return true;
    }

    public int getDropCount(EntityPlayer player, LootGroups.LootGroup group, LootGroups.LootGroup.Drop drop) {
        return persistedDB().getValueAsInt(key(player, group, drop), 0);
    }

    public void increaseDropCount(EntityPlayer player, LootGroups.LootGroup group, LootGroups.LootGroup.Drop drop) {
        persistedDB().setValue(key(player, group, drop), getDropCount(player, group, drop) + 1);
    }

    public boolean isDropAllowedForPlayer(EntityPlayer player, LootGroups.LootGroup group,
        LootGroups.LootGroup.Drop drop, boolean serverSide) {
        if (!serverSide || drop.getLimitedDropCount() <= 0) return true;
        return getDropCount(player, group, drop) < drop.getLimitedDropCount();
    }

    private PersistedDataBase persistedDB() {
        if (_mPersistedDB == null) _mPersistedDB = new PersistedDataBase();
        return _mPersistedDB;
    }

    private static String key(EntityPlayer player, LootGroups.LootGroup group, LootGroups.LootGroup.Drop drop) {
        return player.func_110124_au() + "." + group.getGroupID() + "." + drop.getIdentifier();
    }

    private static LootGroups parse(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        LootGroups tables = new LootGroups();
        LootGroupsFactory factory = new LootGroupsFactory();
        NodeList groups = root.getElementsByTagName("LootGroup");
        for (int i = 0; i < groups.getLength(); i++) {
            Element groupElement = (Element) groups.item(i);
            LootGroups.LootGroup group = new LootGroups.LootGroup(Integer.parseInt(groupElement.getAttribute("GroupID")));
            NodeList drops = groupElement.getElementsByTagName("Loot");
            for (int j = 0; j < drops.getLength(); j++) {
                Element drop = (Element) drops.item(j);
                group.getDrops().add(factory.createDrop(
                    drop.getAttribute("ItemName"),
                    drop.getAttribute("Identifier"),
                    drop.getAttribute("NBTTag"),
                    Integer.parseInt(drop.getAttribute("Amount")),
                    Boolean.parseBoolean(drop.getAttribute("RandomAmount")),
                    Integer.parseInt(drop.getAttribute("Chance")),
                    drop.hasAttribute("LimitedDropCount") ? Integer.parseInt(drop.getAttribute("LimitedDropCount")) : 0,
                    drop.getAttribute("DropGroup")));
            }
            tables.getLootTable().add(group);
        }
        return tables;
    }
}
