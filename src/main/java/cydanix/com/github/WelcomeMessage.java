/*
 * A Bukkit plugin that counts first-time joins in its config and lets players greet others with a
 * randomly chosen configured chat message. onEnable fills the config with defaults, saves it and
 * registers this object as its own event listener. onPlayerJoin updates the "uniquePlayers" count,
 * which onCommand then reads for /w, /wb and /unique. Greeting commands pick a random numbered
 * message key, fill in placeholders and send the result as the sender's own chat.
 */
package cydanix.com.github;

import java.io.IOException;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.Metrics;

public class WelcomeMessage extends JavaPlugin implements Listener {
	
	public void onEnable() {
		getLogger().info("Successfully Started");
		// Copying defaults and then saving writes any missing default keys, such as the message
		// counts, into the config file, so later getInt and getString calls find them.
		this.getConfig().options().copyDefaults(true);
        saveConfig();
        // Without this registration onPlayerJoin would never be called, and the unique count would
        // stay fixed.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        try {
        	// An IOException from Metrics is swallowed, so a stats failure does not stop the
        	// plugin from enabling.
        	Metrics metrics = new Metrics();
        	metrics.start();
        } catch (IOException e) {
        	// Failed to submit stats.
        }
	}
	
	// Unique Player
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
        // hasPlayedBefore is false only on a player's first join, so each new player adds one to
        // the count. The new value is saved straight away.
        if (!e.getPlayer().hasPlayedBefore()) {
        	int counter = getConfig().getInt("uniquePlayers");
        	counter++;
        	getConfig().set("uniquePlayers", counter);
        	saveConfig();
        } 
    }
	
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// WELCOMER
		if (cmd.getName().equalsIgnoreCase("w") || cmd.getName().equalsIgnoreCase("welcome")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission("welcomemessage.welcomer")) {
					if (args.length == 0) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cToo few arguments. &a/w [playername]"));
					} 
					else if (args.length == 1) {
						// getPlayer is called twice with the same name. The null check rejects
						// names that match no online player before target is used.
						if (player.getServer().getPlayer(args[0]) != null) {
						Player target = player.getServer().getPlayer(args[0]);
						Random random = new Random();
						int counter = getConfig().getInt("counter");
						int unique = getConfig().getInt("uniquePlayers");
					    // The bound must be positive, because nextInt rejects zero or less. With
					    // counter 3, randomNumber is 0, 1 or 2, so keys message0 to message2 must
					    // exist.
					    int randomNumber = random.nextInt(counter);
					    String uniqueString = Integer.toString(unique);
					    // This is a reference comparison, which works because the server's lookup
					    // for the sender's name returns the same Player object.
					    if (target != player) {
					    if (!target.hasPlayedBefore()) {
					    
					    	String messageRandom = getConfig().getString("message" + randomNumber);
							String messageColor = ChatColor.translateAlternateColorCodes('&', messageRandom.replace("{PLAYER}", target.getName()));
							// {PLAYER} is replaced before colour codes are translated and {UNIQUE}
							// after. For example, "&aHi {PLAYER}, #{UNIQUE}" with Bob and 42
							// becomes a green "Hi Bob, #42".
							String messageFinal = messageColor.replace("{UNIQUE}", uniqueString);
							player.chat(messageFinal);
							
						}else sender.sendMessage(ChatColor.RED + "This is not a new player!");
					    }else sender.sendMessage(ChatColor.RED + "You cannot welcome yourself!");
						}else sender.sendMessage(ChatColor.RED + "This is not a valid player!");
					}
					else if (args.length > 1) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cToo many arguments. &a/w [playername]"));
					}
				}else sender.sendMessage(ChatColor.RED + "You don't have access to this command.");
			} else sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			// Returning true for every /w outcome stops Bukkit from also printing the command's
			// usage text.
			return true;
		}
		
		// WELCOME BACKER
		if (cmd.getName().equalsIgnoreCase("wb") || cmd.getName().equalsIgnoreCase("welcomeback")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission("welcomemessage.welcomeback")) {
					if (args.length == 0) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cToo few arguments. &a/wb [playername]"));
					}else if (args.length == 1) {
						if (player.getServer().getPlayer(args[0]) != null) {
						Player target = player.getServer().getPlayer(args[0]);
						Random random = new Random();
						int wbcounter = getConfig().getInt("wbcounter");
						int unique = getConfig().getInt("uniquePlayers");
					    int randomNumber = random.nextInt(wbcounter);
					   String uniqueString = Integer.toString(unique);
					    if (target != player) {
					    // This is the reverse of /w: only returning players can be welcomed back,
					    // and the keys come from wbcounter and wbmessage.
					    if (target.hasPlayedBefore()) {
					    
					    	String messageRandom = getConfig().getString("wbmessage" + randomNumber);
							String messageColor = ChatColor.translateAlternateColorCodes('&', messageRandom.replace("{PLAYER}", target.getName()));
							String messageFinal = messageColor.replace("{UNIQUE}", uniqueString);
							player.chat(messageFinal);
							
						}else sender.sendMessage(ChatColor.RED + "This is not an old player!");
					    }else sender.sendMessage(ChatColor.RED + "You cannot welcome back yourself!");
						}else sender.sendMessage(ChatColor.RED + "This is not a valid player!");
					}
					else if (args.length > 1) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cToo many arguments. &a/wb [playername]"));
					}
				}else sender.sendMessage(ChatColor.RED + "You don't have access to this command.");
			} else sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("unique")) {
			// Console senders are allowed here. A sender without the permission gets no reply, but
			// the method still returns true.
			if (sender.hasPermission("welcomemessage.unique")) {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a_______________________"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  "      &cUnique Players: &f" + getConfig().getInt("uniquePlayers")));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a_______________________"));
				}else if (args.length > 0) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cToo many arguments. &a/unique"));
				}
			}
			return true;
		}
		// Returning false for any other command name lets Bukkit handle it as unrecognised.
		return false;
	}

}
