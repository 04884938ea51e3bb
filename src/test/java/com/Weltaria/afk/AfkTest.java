/*
 * Runs the plug-in end to end inside the console server: most tests type scripted lines (joins,
 * moves, commands, waits) and search the printed transcript for exact lines such as broadcasts,
 * teleports and whether each event was allowed or cancelled. Files in the temporary folder last
 * for the whole test, so a second run reads back the config and the spots saved by the first.
 */
package com.Weltaria.afk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.tstop.bukkit.UpdateCheck;
import console.Console;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AfkTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// Starts the console on the server folder with these typed lines, and gives back what it printed
	private String Run(InputStream typed) throws Exception {
		// System.out is restored in the finally block so that a failing run does not swallow later
		// output; Console.main returns only when the typed stream ends, so by then the whole
		// transcript is in the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(typed);
		System.setOut(new PrintStream(printed));
		try {
			Console.main(new String[] {folder.getRoot().getPath()});
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	private String Run(String... lines) throws Exception {
		// The lines are joined without a trailing newline; BufferedReader still returns the last
		// line.
		return Run(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
	}

	// Writes the plug-in's config.yml with one setting, the rest left out
	private void Config(String setting) throws Exception {
		// The setting is indented under the section header, so "auto-afk: 3" becomes that
		// section's auto-afk key; each call replaces any earlier file.
		File file = new File(folder.getRoot(), "plugins/AFK/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "only-use-these-settings-if-you-dont-have-Essentials:\n  " + setting);
	}

	@Test
	public void afkTogglesWithCooldown() throws Exception {
		// The second /afk ends AFK and returns Steve to 5 64 5; the third, straight after, hits
		// the cooldown; after wait 5 (100 ticks) the fourth goes through and sends him to 0 64 0.
		assertTrue(Run("join Steve", "move Steve 5 64 5", "Steve /afk", "Steve /afk", "Steve /afk", "wait 5", "Steve /afk").contains(
				"is now AFK\nSteve teleported to world 5 64 5\n[broadcast] Steve is no longer AFK\n"
				+ "[Steve] You must wait 5 seconds between uses of /afk\nSteve teleported to world 0 64 0\n"));
	}

	@Test
	public void afkForms() throws Exception {
		// on and off set the state directly and list shows Steve then Alex; two arguments print an
		// error and then the plugin.yml usage, which the console sends when onCommand returns
		// false.
		assertTrue(Run("join Steve", "join Alex", "move Steve 5 64 5", "Steve /afk on", "Alex /afk on", "Alex /afk list", "Steve /afk off", "Steve /afk on off").contains(
				"[Alex] Players currently AFK: [Steve, Alex]\nSteve teleported to world 5 64 5\n[broadcast] Steve is no longer AFK\n[Steve] Too many arguments\n[Steve] /afk [on|off|list]\n"));
	}

	@Test
	public void setAfkSpawnNeedsOpAndIsSaved() throws Exception {
		assertTrue(Run("join Steve", "move Steve 5 70 5", "Steve /setafkspawn", "op Steve", "Steve /setafkspawn").contains(
				"[Steve] You don't have permission for that\n[Steve] AFK Spawn Set!\n"));
		// Started again, the spot is read back from disk
		assertTrue(Run("join Steve", "Steve /afk").contains("Steve teleported to world 5 70 5\n"));
	}

	@Test
	public void movingWhileAfk() throws Exception {
		// By default an AFK player's move is cancelled with a message; once allow-movement is set,
		// moving ends AFK and the move is allowed.
		assertTrue(Run("join Steve", "Steve /afk", "move Steve 5 64 5").contains("Steve teleported to world 0 64 0\n[Steve] You cannot move while AFK\nPlayerMoveEvent cancelled\n"));
		Config("allow-movement: true");
		assertTrue(Run("join Steve", "move Steve 5 64 5", "Steve /afk", "move Steve 6 64 6").contains("Steve teleported to world 5 64 5\n[broadcast] Steve is no longer AFK\nPlayerMoveEvent allowed\n"));
	}

	@Test
	public void afkPlayersTakeNoDamageAndCannotBuild() throws Exception {
		// hit takes the attacker and then the victim, so hit Alex Steve is cancelled because Steve
		// is the victim: that event also reaches the EntityDamageEvent handler.
		String out = Run("join Steve", "join Alex", "hurt Steve", "hit Steve Alex", "place Steve", "break Steve", "Steve /afk", "hurt Steve", "hit Steve Alex", "hit Alex Steve", "place Steve", "break Steve");
		assertTrue(out.contains("EntityDamageEvent allowed\nEntityDamageByEntityEvent allowed\nBlockPlaceEvent allowed\nBlockBreakEvent allowed\n"));
		assertTrue(out.endsWith("EntityDamageEvent cancelled\nEntityDamageByEntityEvent cancelled\nEntityDamageByEntityEvent cancelled\nBlockPlaceEvent cancelled\nBlockBreakEvent cancelled\n"));
	}

	@Test
	public void idlePlayersGoAfk() throws Exception {
		// Steve has been idle since joining, so he is AFK after 3 seconds; Alex moved at second 2,
		// so he is not yet.
		Config("auto-afk: 3");
		assertTrue(Run("join Steve", "join Alex", "wait 2", "move Alex 5 64 5", "wait 1", "Alex /afk list").contains("[Alex] Players currently AFK: [Steve]\n"));
	}

	@Test
	public void quitEndsAfk() throws Exception {
		assertTrue(Run("join Steve", "join Alex", "Steve /afk", "quit Steve", "Alex /afk list").contains("[Alex] Players currently AFK: []\n"));
	}

	@Test
	public void essentialsDecidesAfk() throws Exception {
		// The Essentials config.yml beside userdata is what makes the console load a plug-in named
		// Essentials.
		File userdata = folder.newFolder("plugins", "Essentials", "userdata");
		Config("allow-movement: true");
		Files.writeString(userdata.toPath().resolveSibling("config.yml"), "auto-afk: 300");
		Files.writeString(userdata.toPath().resolve("steve.yml"), "afk: true");
		Files.writeString(userdata.toPath().resolve("back.yml"), "afk: false");
		// Essentials marks Steve back once the first lines are played
		String out = Run(new SequenceInputStream(new ByteArrayInputStream("join Steve\nmove Steve 5 64 5\nSteve /afk\nSteve /afk list\nwait 1\nmove Steve 6 64 6\n".getBytes()),
				new ByteArrayInputStream("wait 1\n".getBytes()) {
					public int read(byte[] b, int off, int len) {
						// Each read of this second stream first moves back.yml to steve.yml, so
						// steve.yml says afk: false only once the console reads past the first
						// lines.
						new File(userdata, "back.yml").renameTo(new File(userdata, "steve.yml"));
						return super.read(b, off, len);
					}
				}));
		// While steve.yml says afk: true, /afk only points to /eafk, the plug-in's own list stays
		// empty and moves are cancelled even with allow-movement set; once it says false, Steve is
		// returned to 5 64 5.
		assertTrue(out.contains("[Steve] Try using /eafk\n[Steve] Players currently AFK: []\nSteve teleported to world 0 64 0\nSteve teleported to world 0 64 0\n"
				+ "[Steve] You cannot move while AFK\nPlayerMoveEvent cancelled\nSteve teleported to world 5 64 5\n"));
	}

	@Test
	public void updateCheckReadsTheFeed() throws Exception {
		File feed = folder.newFile("files.rss");
		Files.writeString(feed.toPath(), "<rss><channel><item>\n<title>AFK Safe Zone v1.1</title></item></channel></rss>");
		// The feed's title carries 1.1, which differs from 1.0 and gives the message; a matching
		// version gives an empty string.
		assertEquals("AFK has an available update to version 1.1", UpdateCheck.Check("AFK", "1.0", feed.toURI().toString()));
		assertEquals("", UpdateCheck.Check("AFK", "1.1", feed.toURI().toString()));
	}
}
