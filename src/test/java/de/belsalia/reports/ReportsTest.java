/*
 * Drives the plug-in through the Server class with typed lines such as "join", "Carl /report Bob
 * Hacking", "click", "scroll" and "wait", then checks chat lines, open menus, player state and the
 * static maps CMD_report.reportedPlayers and CMD_spec.specs. Each test enables a new Server from
 * plugin.yml, and the lines of one test run in order against it. Because the report map is static
 * and the config file lives on disk, startWithDefaultConfig resets both before each test. Tests
 * that need another ReportGui value edit the saved file and start a second server, on which nobody
 * is online yet.
 */
package de.belsalia.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.belsalia.reports.commands.CMD_report;
import de.belsalia.reports.commands.CMD_spec;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Before;
import org.junit.Test;

/** Each job as players type it on the stand-in server, which loads the plug-in from plugin.yml. */
public class ReportsTest {

    /**
     * Expected at the start of each refusal, with its § colour codes as sent; whole lines are
     * compared, so a changed prefix fails every such assertion.
     */
    private static final String PREFIX = "§8[§cReports§8] ";
    /**
     * A relative path, so it resolves against the directory the tests run in; it is deleted before
     * each test and rewritten by restartWithReportGui.
     */
    private static final Path CONFIG = Paths.get("plugins", "Reports", "config.yml");

    /**
     * Replaced by each start; the Server constructor also sets Bukkit.server, so the plug-in's
     * static Bukkit calls reach the newest one.
     */
    private Server server;

    @Before
    public void startWithDefaultConfig() throws Exception {
        // The map is static and outlives each Server, so without this reports from an earlier test
        // would show up in the next.
        CMD_report.reportedPlayers.clear();
        // Removing the file keeps a ReportGui value written by an earlier test from being read on
        // this start.
        Files.deleteIfExists(CONFIG);
        start();
    }

    private void start() throws Exception {
        // Printed output goes to a buffer nobody reads; the assertions use Player.messages,
        // inventories and player state instead.
        server = new Server(new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
        server.enable();
    }

    /** Starts the server again with ReportGui set to the given value in the saved config. */
    private void restartWithReportGui(String value) throws Exception {
        // Reads the file the previous start saved, so this only works after at least one start.
        String config = new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8);
        // replaceAll rewrites every "ReportGui: <word>" line, e.g. with "aus" any value there
        // becomes "ReportGui: aus"; the value need not be valid, as "vielleicht" shows.
        Files.write(CONFIG, config.replaceAll("ReportGui: \\w+", "ReportGui: " + value).getBytes(StandardCharsets.UTF_8));
        // The new server has nobody online, so callers join their players again.
        start();
    }

    private void type(String... lines) {
        // One line at a time, so each line sees the effects of the ones before it, e.g. a report
        // before the /reports that lists it.
        for (String line : lines) {
            server.type(line);
        }
    }

    private Player player(String name) {
        // Null when nobody of that name, in any case, is online.
        return server.getPlayer(name);
    }

    private String last(String name) {
        List<String> messages = player(name).messages;
        // Throws IndexOutOfBoundsException when the player has no message yet, as size() - 1 is
        // then -1.
        return messages.get(messages.size() - 1);
    }

    /** Players P{from} to P{to} join and Carl reports each. */
    private void reportPlayers(int from, int to) {
        // Inclusive at both ends: reportPlayers(2, 9) joins and reports eight players, P2 to P9.
        for (int i = from; i <= to; i++) {
            type("join P" + i, "Carl /report P" + i + " Spam");
        }
    }

    @Test
    public void reportConfirmsNotifiesStaffAndStores() {
        // Staff holds reports.see and is expected to get the notice; Bob, the reported player,
        // must get no message at all.
        type("join Staff reports.see", "join Bob", "join Carl", "Carl /report Bob Hacking");
        assertTrue(player("Carl").messages.contains("§6Erstellter Report:"));
        assertTrue(player("Staff").messages.contains("§bReporter: §3§oCarl"));
        assertTrue(player("Bob").messages.isEmpty());
        // Reports are kept by the reported player's name, with the reason as value.
        assertEquals("Hacking", CMD_report.reportedPlayers.get("Bob"));
    }

    @Test
    public void reportRefusesWrongArgumentsOfflineTargetSelfAndTeam() {
        // Bob is not online yet, so the first assertion also shows that a missing reason is
        // refused before the online check.
        type("join Carl", "join Mod reports.team", "Carl /report Bob");
        assertEquals(PREFIX + "§cBitte benutze /report <Spieler> <Grund>!", last("Carl"));
        type("Carl /report Bob Hacking");
        assertEquals(PREFIX + "§cDer angegebene Spieler §c§oBob §cist nicht online!", last("Carl"));
        type("Carl /report Carl Hacking");
        assertEquals(PREFIX + "§cDu kannst dich nicht selber reporten!", last("Carl"));
        type("Carl /report Mod Hacking");
        assertEquals(PREFIX + "§cDu kannst diesen Spieler nicht reporten!", last("Carl"));
        // None of the four refused reports may be stored.
        assertTrue(CMD_report.reportedPlayers.isEmpty());
    }

    @Test
    public void reportsListsInChatWhenGuiIsOffAndRefusesWhatItChecks() throws Exception {
        // With "aus" the list goes to chat instead of a menu.
        restartWithReportGui("aus");
        type("join Staff reports.see", "join Carl", "join Bob", "Staff /reports");
        assertEquals(PREFIX + "§cEs gibt momentan keine offene Reports!", last("Staff"));
        type("Carl /report Bob Hacking", "Staff /reports");
        // One chat line per report, name and reason.
        assertEquals("§aName§7: §c§oBob §aGrund§7: §c§oHacking", last("Staff"));
        type("Staff /reports Bob");
        assertEquals(PREFIX + "§cBitte benutze /reports!", last("Staff"));
        type("Carl /reports");
        assertEquals(PREFIX + "§cDazu hast du keine Rechte!", last("Carl"));
        // A value other than an or aus makes /reports refuse; Staff has to join again on the new
        // server.
        restartWithReportGui("vielleicht");
        type("join Staff reports.see", "Staff /reports");
        assertEquals(PREFIX + "§cBitte benutze in der Config bei ReportGui an oder aus", last("Staff"));
    }

    @Test
    public void reportsOpensSkullMenuSizedByTheNumberOfReports() {
        // The default config opens the menu.
        type("join Staff reports.see", "join Carl");
        reportPlayers(1, 1);
        type("Staff /reports");
        Inventory menu = player("Staff").getOpenInventory();
        assertEquals("§c§lReports:", menu.getName());
        SkullMeta skull = (SkullMeta) menu.getItem(0).getItemMeta();
        assertEquals("P1", skull.getOwner());
        assertEquals("§cP1", skull.getDisplayName());
        assertEquals(Arrays.asList("§3Grund§7: §cSpam"), skull.getLore());
        // At 9 reports the menu has exactly 9 slots.
        reportPlayers(2, 9);
        type("Staff /reports");
        assertEquals(9, player("Staff").getOpenInventory().getSize());
        reportPlayers(10, 54);
        type("Staff /reports");
        menu = player("Staff").getOpenInventory();
        // At 54 reports the menu has 54 slots and no empty one; a 55th report makes /reports
        // answer in chat, without PREFIX, instead of opening a menu.
        assertEquals(54, menu.getSize());
        assertFalse(Arrays.asList(menu.getContents()).contains(null));
        reportPlayers(55, 55);
        type("Staff /reports");
        assertEquals("§cEs sind zu viele Reports bitte stelle in der Config ReportGui auf aus!", last("Staff"));
    }

    @Test
    public void skullOpensMenuWhoseBackItemReopensListAndHopperSpectates() {
        // Bob's skull is the only report, so it sits in slot 0 of the list.
        type("join Staff reports.see reports.spec", "join Bob", "join Carl", "Carl /report Bob Hacking",
                "Staff /reports", "Staff click 0");
        Inventory menu = player("Staff").getOpenInventory();
        assertEquals("§cBob", menu.getName());
        // Layout of the per-report menu: slime ball in slot 0, glass panes in 1 to 7, hopper in 8.
        assertEquals(Material.SLIME_BALL, menu.getItem(0).getType());
        for (int slot = 1; slot <= 7; slot++) {
            assertEquals(Material.STAINED_GLASS_PANE, menu.getItem(slot).getType());
        }
        assertEquals(Material.HOPPER, menu.getItem(8).getType());
        // The slime ball reopens the list; the next click 0 hits Bob's skull again and click 8 the
        // hopper.
        type("Staff click 0");
        assertEquals("§c§lReports:", player("Staff").getOpenInventory().getName());
        type("Staff click 0", "Staff click 8");
        // The map goes from the watching player to the watched one.
        assertSame(player("Bob"), CMD_spec.specs.get(player("Staff")));
    }

    @Test
    public void specWatchesTargetHiddenAndFlyingWithTheLeaveItem() {
        // An item in slot 3 lets the test check that watching clears the inventory.
        type("join Staff reports.spec", "join Bob", "join Carl", "Carl /report Bob Hacking", "give Staff 3 HOPPER");
        Player staff = player("Staff");
        // Set to CREATIVE first, so the later SURVIVAL check shows a real change.
        staff.setGameMode(GameMode.CREATIVE);
        type("Staff /spec Bob");
        // Location defines no equals, so only the very object from Bob's getLocation passes.
        assertSame(player("Bob").getLocation(), staff.getLocation());
        assertFalse(player("Bob").canSee(staff));
        assertFalse(player("Carl").canSee(staff));
        assertEquals(6, staff.getHealth(), 0);
        assertEquals(6, staff.getMaxHealth(), 0);
        assertEquals(GameMode.SURVIVAL, staff.getGameMode());
        assertTrue(staff.isFlying());
        assertEquals("§cReport beenden", staff.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertNull(staff.getInventory().getItem(3));
        // Starting to watch removes Bob's report from the open ones.
        assertFalse(CMD_report.reportedPlayers.containsKey("Bob"));
    }

    @Test
    public void specRefusesUnreportedOfflineSecondWatchUnpermittedAndWrongArguments() {
        // Bob is online, but no report names him yet.
        type("join Staff reports.spec", "join Carl", "join Bob", "join Dan", "join Eve", "Staff /spec Bob");
        assertEquals(PREFIX + "§cDer Spieler §c§oBob §cwurde nicht reportet!", last("Staff"));
        // The report stays stored after Bob quits, so the refusal shown is the offline one.
        type("Carl /report Bob Hacking", "quit Bob", "Staff /spec Bob");
        assertEquals(PREFIX + "§cDer Spieler §c§oBob §cist offline!", last("Staff"));
        // Dan is watched first, so the /spec for Eve is refused and the map still points at Dan.
        type("Carl /report Dan Spam", "Carl /report Eve Spam", "Staff /spec Dan", "Staff /spec Eve");
        assertEquals(PREFIX + "§c Du bearbeitest schon einen Report!", last("Staff"));
        assertSame(player("Dan"), CMD_spec.specs.get(player("Staff")));
        // Carl lacks reports.spec.
        type("Carl /spec Eve");
        assertEquals(PREFIX + "§cDazu hast du keine Rechte!", last("Carl"));
        type("Staff /spec");
        assertEquals(PREFIX + "§cBitte benutze /spec <Spieler>!", last("Staff"));
    }

    @Test
    public void leaveItemRestoresStateAtOnceAndItemsFiveTicksLater() {
        type("join Staff reports.spec", "join Bob", "join Carl", "Carl /report Bob Hacking", "give Staff 3 HOPPER");
        Player staff = player("Staff");
        // Kept to check that leaving puts back the very Location object Staff had before watching.
        Location home = staff.getLocation();
        staff.setGameMode(GameMode.CREATIVE);
        staff.setLevel(7);
        staff.getEquipment().setArmorContents(new ItemStack[] {new ItemStack(Material.HOPPER)});
        // heldSlot is still 0, where the leave item lies, so the right click uses it.
        type("Staff /spec Bob", "Staff rightclick");
        assertTrue(player("Bob").canSee(staff));
        assertSame(home, staff.getLocation());
        // Health is expected back at 20, not the 6 set while watching.
        assertEquals(20, staff.getHealth(), 0);
        assertEquals(7, staff.getLevel());
        assertEquals(GameMode.CREATIVE, staff.getGameMode());
        // Flight stays allowed but the flight itself ends.
        assertTrue(staff.getAllowFlight() && !staff.isFlying());
        assertFalse(CMD_spec.specs.containsKey(staff));
        // After 4 ticks the slot is still empty and after the 5th the items are back, so a delay
        // other than 5 ticks fails one of these checks.
        type("wait 4");
        assertNull(staff.getInventory().getItem(3));
        type("wait 1");
        assertEquals(Material.HOPPER, staff.getInventory().getItem(3).getType());
        assertEquals(Material.HOPPER, staff.getEquipment().getArmorContents()[0].getType());
    }

    @Test
    public void leaveItemRefusesWhenNotSpectatingOrUnpermitted() {
        type("join Staff reports.spec", "join Guest");
        // Only type and display name are set, and the same ItemStack goes into both inventories.
        ItemStack leave = new ItemStack(Material.SLIME_BALL);
        ItemMeta meta = leave.getItemMeta();
        meta.setDisplayName("§cReport beenden");
        leave.setItemMeta(meta);
        player("Staff").getInventory().setItem(0, leave);
        player("Guest").getInventory().setItem(0, leave);
        type("Staff rightclick", "Guest rightclick");
        // Staff may spectate but watches nobody; Guest lacks the permission, which gets its own
        // message.
        assertEquals(PREFIX + "§cDu bearbeitest momentan keinen Report!", last("Staff"));
        assertEquals(PREFIX + "§cDazu hast du keine Rechte!", last("Guest"));
    }

    @Test
    public void dropKeepsLeaveItemWhileSpectatingAndLetsOthersGo() {
        // The first drop tries the leave item in slot 0 and must be refused; after scroll 1 the
        // hopper in slot 1 may go.
        type("join Staff reports.spec", "join Bob", "join Carl", "Carl /report Bob Hacking", "Staff /spec Bob",
                "Staff drop", "give Staff 1 HOPPER", "Staff scroll 1", "Staff drop");
        assertEquals(Material.SLIME_BALL, player("Staff").getInventory().getItem(0).getType());
        assertNull(player("Staff").getInventory().getItem(1));
    }

    @Test
    public void scrollSetsFlySpeedAndLevelOnlyWhileSpectating() {
        // Before watching, scrolling must leave fly speed and level at their starting values 0.1
        // and 0.
        type("join Staff reports.spec", "join Bob", "join Carl", "Carl /report Bob Hacking", "Staff scroll 4");
        assertEquals(0.1f, player("Staff").getFlySpeed(), 0);
        assertEquals(0, player("Staff").getLevel());
        type("Staff /spec Bob", "Staff scroll 4");
        // While watching, slot 4 gives fly speed 0.5 and level 5; the tolerance allows for float
        // rounding.
        assertEquals(0.5f, player("Staff").getFlySpeed(), 1e-6);
        assertEquals(5, player("Staff").getLevel());
    }
}
