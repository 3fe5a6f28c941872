/*
 * Runs the plugin end to end through the stub server and checks its output and its saved config.
 * Before each test, a config.yml is written under plugins/WelcomeMessage in a temporary folder.
 * Each test then feeds comma-separated lines to a fresh Server: joins, quits, and commands
 * prefixed by a player's name or sent bare from the console. It compares the printed text or the
 * saved YAML. Each run builds a new Server over the same folder, so players.txt and config.yml
 * carry over between runs within one test.
 */
package cydanix.com.github;

import static org.junit.Assert.*;
import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class WelcomeMessageTest {
	/**
	 * Words after a joined name are that player's permissions, so only Ann may use both commands.
	 * Cy quits and rejoins, so the second join marks Cy as having played before. The trailing
	 * comma lets tests append commands directly, since split drops the empty piece at the end.
	 */
	private static final String PLAYERS = "join Ann welcomemessage.welcomer welcomemessage.welcomeback,join Bob,join Cy,quit Cy,join Cy,";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Path config;

	@Before
	public void saveConfig() throws IOException {
		config = folder.newFolder("plugins", "WelcomeMessage").toPath().resolve("config.yml");
		// Both counters start at 1, so enableSavesDefaultsAndKeepsValues can see that a value
		// already in the file survives the save.
		Files.write(config, "counter: 1\nwbcounter: 1\n".getBytes());
	}

	private String run(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Constructing the server loads, enables and configures the plugin, so output from
		// enabling also lands in out; autoflush keeps every line in the buffer.
		Server server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		for (String line : lines.split(",")) {
			server.run(line);
		}
		return out.toString("UTF-8");
	}

	private void assertSaved(String regex) throws IOException {
		// (?s) lets .* cross line breaks, and matches must cover the whole file, so each regex
		// ends with .* where more keys follow.
		assertTrue(new String(Files.readAllBytes(config)).matches("(?s)" + regex));
	}

	@Test
	public void enableSavesDefaultsAndKeepsValues() throws Exception {
		// An empty line names no command, so this only constructs the server. uniquePlayers was
		// not in the preset file, so its presence shows the enable step saved the config.
		run("");
		assertSaved("uniquePlayers: 0\ncounter: 1\nmessage0: .*wbmessage1: .*");
	}

	@Test
	public void countsFirstJoinOnce() throws Exception {
		run(PLAYERS);
		assertSaved("uniquePlayers: 3\n.*");
		// Cy is already listed in players.txt from the first run, so this join counts as returning
		// and the total stays 3.
		run("join Cy");
		assertSaved("uniquePlayers: 3\n.*");
	}

	@Test
	public void welcome() throws Exception {
		// Zed never joined, so it is not a valid player. Cy lacks the welcomer permission. The
		// bare /w Bob runs as the console, whose messages carry no [to ...] prefix.
		assertEquals("[to Ann] §cToo few arguments. §a/w [playername]\n[to Ann] §cToo many arguments. §a/w [playername]\n[to Ann] §cThis is not a valid player!\n[to Ann] §cYou cannot welcome yourself!\n[to Ann] §cThis is not a new player!\n[to Cy] §cYou don't have access to this command.\n§cOnly players can use this command!\n<Ann> §aWelcome Bob, player #3!\n",
			run(PLAYERS + "Ann /w,Ann /w Bob Cy,Ann /w Zed,Ann /w Ann,Ann /w Cy,Cy /w Bob,/w Bob,Ann /welcome Bob"));
	}

	@Test
	public void welcomeBack() throws Exception {
		assertEquals("[to Ann] §cToo few arguments. §a/wb [playername]\n[to Ann] §cToo many arguments. §a/wb [playername]\n[to Ann] §cYou cannot welcome back yourself!\n[to Ann] §cThis is not an old player!\n[to Cy] §cYou don't have access to this command.\n<Ann> §bWelcome back, Cy!\n",
			run(PLAYERS + "Ann /wb,Ann /wb Bob Cy,Ann /wb Ann,Ann /wb Bob,Cy /wb Ann,Ann /welcomeback Cy"));
	}

	@Test
	public void unique() throws Exception {
		// Both commands come from the console, and no player joined in this run.
		assertEquals("§a_______________________\n\n      §cUnique Players: §f0\n§a_______________________\n§cToo many arguments. §a/unique\n", run("/unique,/unique 1"));
	}
}
