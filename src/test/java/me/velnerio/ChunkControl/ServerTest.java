package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.TestInstance;

import standin.Server;

/**
 * Starts the stand-in server with the plug-in in the fork's working folder, on a fresh database of its
 * own, and plays console lines on it, as a person at the console would.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
public abstract class ServerTest {

	protected Server server;
	protected final String database = System.getProperty("database", "cc_test");

	@BeforeAll
	void startServer() throws Exception {
		File dir = new File("").getAbsoluteFile();
		try (Stream<Path> files = Files.walk(dir.toPath())) {
			files.sorted(Comparator.reverseOrder()).filter(f -> !f.equals(dir.toPath())).forEach(f -> f.toFile().delete());
		}
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
				Statement st = c.createStatement()) {
			st.execute("drop database if exists " + database);
			st.execute("create database " + database);
		}
		File config = new File(dir, "plugins/ChunkControl/config.yml");
		config.getParentFile().mkdirs();
		String text = new String(Files.readAllBytes(new File(getClass().getResource("/config.yml").toURI()).toPath()), StandardCharsets.UTF_8);
		Files.write(config.toPath(), text.replace("database: chunkcontrol", "database: " + database).getBytes(StandardCharsets.UTF_8));
		server = Server.start(dir, new PrintStream(new java.io.FileOutputStream(new File(dir, "console.log")), true, "UTF-8"));
	}

	@AfterAll
	void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * The world scan stores each world with the plug-in off: the op turns it on for "world" in
	 * //cc admin, "Turn Plugin on/off", and the world settings loader picks it up.
	 */
	protected void enableWorld(String op) throws SQLException {
		awaitRows(400, "select name from world_info where name = 'world'");
		run("join " + op, "op " + op);
		open("cmd " + op + " //cc admin", "Admin Interface");
		open("click " + op + " 13", "Admin Interface");
		run("click " + op + " 0", "wait 12", "close " + op);
		awaitRows(200, "select name from world_info where name = 'world' and plugin_enable = '1'");
		int mark = server.mark();
		run("hand " + op + " WOOD_SPADE");
		for (int t = 0; t < 400; t += 20) {
			run("cmd " + op + " //cc tool");
			if (server.linesSince(mark).toString().contains("Enabled ChunkControl")) {
				return;
			}
			server.waitTicks(20);
		}
		fail("the world settings loader never turned the plug-in on");
	}

	/** Runs the console lines and returns what the server printed meanwhile. */
	protected List<String> run(String... lines) {
		int mark = server.mark();
		for (String line : lines) {
			server.console(line);
		}
		return server.linesSince(mark);
	}

	/** Waits up to maxTicks for a printed line (since mark) that contains text, and returns it. */
	protected String await(int mark, String text, int maxTicks) {
		for (int t = 0; t <= maxTicks; t += 5) {
			for (String line : server.linesSince(mark)) {
				if (line.contains(text)) {
					return line;
				}
			}
			server.waitTicks(5);
		}
		fail("no line with \"" + text + "\" within " + maxTicks + " ticks; printed: " + server.linesSince(mark));
		return null;
	}

	/** The rows of a query on the test database, each row's columns joined with "|". */
	protected List<String> rows(String sql, Object... params) throws SQLException {
		List<String> rows = new ArrayList<String>();
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + database, "root", "");
				PreparedStatement st = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				st.setObject(i + 1, params[i]);
			}
			ResultSet rs = st.executeQuery();
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= n; i++) {
					row.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				rows.add(row.toString());
			}
		}
		return rows;
	}

	/** Waits up to maxTicks until the query returns at least one row, and returns the rows. */
	protected List<String> awaitRows(int maxTicks, String sql, Object... params) throws SQLException {
		for (int t = 0; t <= maxTicks; t += 10) {
			List<String> rows = rows(sql, params);
			if (!rows.isEmpty()) {
				return rows;
			}
			server.waitTicks(10);
		}
		fail("no rows within " + maxTicks + " ticks for: " + sql);
		return null;
	}

	/** Waits until the query returns no row, checking every 10 ticks; fails once maxTicks have passed. */
	protected void awaitNoRows(int maxTicks, String sql, Object... params) throws SQLException {
		for (int t = 0; !rows(sql, params).isEmpty(); t += 10) {
			if (t > maxTicks) {
				fail("rows left after " + maxTicks + " ticks for: " + sql + " " + rows(sql, params));
			}
			server.waitTicks(10);
		}
	}

	/** Writes to the test database, as the plug-in writes its rows. */
	protected void write(String sql, Object... params) throws SQLException {
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + database, "root", "");
				PreparedStatement st = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				st.setObject(i + 1, params[i]);
			}
			st.executeUpdate();
		}
	}

	/** Waits up to maxTicks until the block's printed line ends with the type, e.g. "STAINED_GLASS:7" or "AIR". */
	protected void awaitBlock(int x, int y, int z, String type, int maxTicks) {
		String line = null;
		for (int t = 0; t <= maxTicks; t += 5) {
			line = run("block " + x + " " + y + " " + z).toString();
			if (line.endsWith(": " + type + "]")) {
				return;
			}
			server.waitTicks(5);
		}
		fail("block " + x + " " + y + " " + z + " is not " + type + ": " + line);
	}

	/** Plays the line and waits until a player opens the screen with the title. */
	protected void open(String line, String title) {
		int mark = server.mark();
		run(line);
		await(mark, title + "\"", 100);
		run("wait 12");
	}

	/** Waits up to maxTicks until the player's open menu shows a line that starts with start and contains text. */
	protected void awaitShown(String player, String start, String text, int maxTicks) {
		List<String> shown = null;
		for (int t = 0; t <= maxTicks; t += 5) {
			shown = run("show " + player);
			for (String line : shown) {
				if (line.startsWith(start) && line.contains(text)) {
					return;
				}
			}
			server.waitTicks(5);
		}
		fail(start + " with " + text + " not in " + shown);
	}

	/**
	 * In //cc admin the op makes a "Max Claimed" limit group: "Specific Settings", "Max Claimed", "Add
	 * Player Group", the new group, its colour, the colour in colourSlot (24 is grey), the group again;
	 * then "Amount: 0", a left click each adds one.
	 */
	protected void addLimitGroup(String op, int colourSlot, int amount) {
		// the buttons are drawn shortly after each screen opens
		run("cmd " + op + " //cc admin", "wait 20");
		for (int slot : new int[] {11, 15, 26, 0, 12, colourSlot, 0}) {
			int mark = server.mark();
			run("click " + op + " " + slot);
			await(mark, "Admin Interface\"", 60);
			run("wait 20");
		}
		for (int i = 0; i < amount; i++) {
			run("wait 12", "click " + op + " 14");
		}
		run("wait 12", "close " + op);
	}

	/** Steve, holding the tool, notifies chunk 0_0 and claims it through "CC Map", "Menu" and its slot 11; returns the mark from before the claim. */
	protected int claimChunkZero(String steve) throws SQLException {
		run("look Steve 5 63 5", "left Steve");
		awaitRows(100, "select chunk from notified_chunk where chunk = '0_0' and player = ?", steve);
		run("wait 12");
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		int mark = server.mark();
		run("click Steve 11");
		awaitRows(100, "select chunk from claimed_chunk where chunk = '[0_0]' and owner = ?", steve);
		return mark;
	}
}
