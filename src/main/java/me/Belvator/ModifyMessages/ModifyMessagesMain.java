/*
 * Customises server chat output: join, quit, kick and death messages are rebuilt from config
 * templates, and lines of a text file are broadcast on a repeating timer. The plugin loads its
 * settings in onEnable, which writes default keys to config.yml and DeathMessages.yml, creates
 * messages.txt and may start the broadcast timer and a background version check. The static fields
 * tid and running track the one broadcast task between onEnable and the start/stop/enable/disable
 * commands in onCommand. Each event handler follows the same path: read a template, substitute
 * $player$ (and $killer$ for some deaths), turn &-codes into ChatColor codes, then set the event's
 * message.
 */
package me.Belvator.ModifyMessages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ModifyMessagesMain extends JavaPlugin implements Listener{
	//Important Code
    public Logger logger = Logger.getLogger("Minecraft");
    /**
     * Cached DeathMessages.yml contents, filled lazily by reloadDeathMessage through
     * getDeathMessage; while null, saveDeathMessage writes nothing.
     */
    private FileConfiguration dmsgConfig = null;
    /**
     * File behind dmsgConfig, resolved once on the first reloadDeathMessage call and kept for
     * later saves and reloads.
     */
    private File dmsgConfigFile = null;

	//Version Checker Variables
	public boolean vcOn = getConfig().getBoolean("CheckForLatestVersion");  
	/**
	 * Used only by VCThread, which calls getLatestVersion and compareVersion on it from the
	 * background thread.
	 */
	public VersionChecker vm = new VersionChecker();
	/**
	 * Written by the VCThread background thread with the result of getLatestVersion; it stays null
	 * until that call returns or if it fails.
	 */
	public String latestversion;
	
	//Broadcast Messgaes Variables
    public static int currentLine = 0;
    /**
     * Id of the repeating broadcast task returned by the scheduler, passed to cancelTask by the
     * stop and disable commands; running is 1 while that task is scheduled and 0 otherwise, and is
     * the only guard against starting a second task.
     */
    public static int tid = 0;
    public static int running = 0;
	
    
    /**
     * Logs the shutdown and writes both configuration files back to disk.
     */
    @Override
    public void onDisable(){
    	logger.info("[ModifyMessages] v" + getDescription().getVersion() + " has been Disabled!");
    	
    	//Save Configs
    	getConfig();
    	// saveConfig writes the in-memory config.yml, including any changes made by commands such
    	// as setinterval or startbroadcast.
    	saveConfig();
    	// getDeathMessage is called first so dmsgConfig and dmsgConfigFile are loaded;
    	// saveDeathMessage returns without writing if either is still null.
    	getDeathMessage();
    	saveDeathMessage();
    	logger.info("[ModifyMessages] Config Saved!");
    }
	
    /**
     * Startup order matters: both configs are written with defaults first, then messages.txt is
     * created, then the interval and enabled flag are read, so the broadcast timer sees the merged
     * settings.
     */
    @Override
    public void onEnable(){
    	logger.info("[ModifyMessages] v" + getDescription().getVersion() + " has been Enabled!");
    	
    	// copyDefaults(true) makes keys present only in the bundled defaults part of the saved
    	// file, so saveConfig fills in any keys missing from the user's config.yml.
    	getConfig().options().copyDefaults(true);
    	saveConfig();
    	// Same default-merging for DeathMessages.yml; getDeathMessage loads it and attaches the
    	// jar copy as defaults before the save writes them out.
    	getDeathMessage().options().copyDefaults(true);
    	saveDeathMessage();
    	
    	//Messages.txt Methods
    	try {
    		//Create Messages file
			createMessagesFile();
		} catch (IOException e) {
			// Failure to create messages.txt is only logged; startup continues, and the broadcast
			// task will then fail each time it tries to open the file.
			logger.info("[ModifyMessages] Error creating messages.txt!!");
			e.printStackTrace();
		}
		
		//Get info from config.yml
    	final long interval = getConfig().getLong("AutoBroadcastInterval");
		// The interval is in seconds and is converted to ticks below; the flag decides whether the
		// timer starts now or only later through /startbroadcast.
		boolean abroadcastenabled = getConfig().getBoolean("AutoBroadcastEnabled");
		
		//Set AutoBroadcast if enabled
		logger.info("[ModifyMessages] The config file was Successfully Updated!");
		// The task runs on the main server thread with no initial delay and repeats every
		// interval*20 ticks, at Minecraft's 20 ticks per second; an interval of 60 gives a period
		// of 1200 ticks, one line per minute.
		if(abroadcastenabled == true){
			//Run Timer
			tid = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
				// Each run broadcasts one line and advances the shared currentLine counter, so
				// successive runs walk through messages.txt in order.
				public void run(){
					try {
						broadcastMessages("plugins/ModifyMessages/messages.txt");
					} catch (IOException e) {
						// Only IOException is caught here, for example when messages.txt cannot be
						// opened; the task stays scheduled and tries again on its next run.
						System.out.println("[ModifyMessage] Please check you messages.txt, It may be empty which is generating the below error!");
						System.out.println("[ModifyMessage] If you do not want the auto broadcasts, Please open the config.yml and set AutoBroadcastEnabled to false.");
						e.printStackTrace();
					}
				}
			}, 0L, interval*20);
			// Marks the task as scheduled so /startbroadcast refuses to create a second one and
			// /stopbroadcast knows there is a task to cancel.
			running = 1;
		}
		logger.info("[ModifyMessages] The configs file was Successfully Updated!");
		
		//Events
		getServer().getPluginManager().registerEvents(this, this);
		
		//Version Checker
		if (vcOn) {
	        // The version lookup runs on its own thread so the server thread does not wait on it;
	        // its result is handed back to the main thread by VCThread.
	        VCThread check = new VCThread(this);
	        check.start();
	      } else {
	        logger.info("[ModifyMessages] Version checker is disabled!");
	      }
    }

    //Version Checker Code
    private class VC implements Runnable {
        /**
         * Text to be logged, fixed at construction.
         */
        private String message;

        /**
         * Takes the message to log; the prefix is added later in run.
         */
        private VC(String message) {
          this.message = message;
        }

        /**
         * Logs the stored message with the plugin prefix; scheduled as a sync task so the log
         * happens on the main server thread.
         */
        @Override
        public void run() {
          logger.info("[ModifyMessages] " + message);
        }
    }

    /**
     * Background thread that fetches the latest version, compares it with the installed one from
     * the plugin description, and on a positive comparison schedules a VC task to log the notice.
     */
    private class VCThread extends Thread {
        private ModifyMessagesMain mms;

        private VCThread(ModifyMessagesMain plugin) {
          this.mms = plugin;
        }

        @Override
        public void run() {
          try {
            // Blocking lookup, which is why this runs off the main thread; the result is also
            // stored in the outer latestversion field.
            latestversion = vm.getLatestVersion();

            // A null result is logged as no newer version found and nothing further is scheduled.
            if (latestversion == null) {
              logger.info("[ModifyMessages] Could not find a new Version than " + getDescription().getVersion() + ".");
            } else if (vm.compareVersion(latestversion, mms.getDescription().getVersion())) {
              // Only when compareVersion returns true is the notice logged, through a sync task
              // with zero delay so it runs on the next server tick.
              mms.getServer().getScheduler().scheduleSyncDelayedTask(mms, new VC("New version of ModifyMessages available: " + latestversion + ". You have version " + getDescription().getVersion()), 0L);
            }
          } catch (MalformedURLException mue) {
            // A MalformedURLException from the lookup is logged as no newer version found; other
            // exceptions are not caught here.
            logger.info("[ModifyMessages] ModifyMessages could not find a newer Version!");
          }
          stop();
        }
      }
    
    //Message File
    public void broadcastMessages(String fileName) throws IOException {
        //Get prefix
        String prefix = getConfig().getString("AutoBroadcastPrefix");
        // Each &-code is swapped for its ChatColor value: &1 to &9 and &0 for the colors, &a to &f
        // for the light colors, and &k, &l, &m, &n, &o, &r for formats. The inserted codes hold no
        // '&', so no later pass can match text produced by an earlier one. Only lowercase letters
        // are matched, so "&A" stays as typed.
        prefix = prefix.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
        prefix = prefix.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
        prefix = prefix.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
        prefix = prefix.replaceAll("&4", "" + ChatColor.DARK_RED + "");
        prefix = prefix.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
        prefix = prefix.replaceAll("&6", "" + ChatColor.GOLD + "");
        prefix = prefix.replaceAll("&7", "" + ChatColor.GRAY + "");
        prefix = prefix.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
        prefix = prefix.replaceAll("&9", "" + ChatColor.BLUE + "");
        prefix = prefix.replaceAll("&0", "" + ChatColor.BLACK + "");
        prefix = prefix.replaceAll("&a", "" + ChatColor.GREEN + "");
        prefix = prefix.replaceAll("&b", "" + ChatColor.AQUA + "");
        prefix = prefix.replaceAll("&c", "" + ChatColor.RED + "");
        prefix = prefix.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
        prefix = prefix.replaceAll("&e", "" + ChatColor.YELLOW + "");
        prefix = prefix.replaceAll("&f", "" + ChatColor.WHITE + "");
        prefix = prefix.replaceAll("&k", "" + ChatColor.MAGIC + "");
        prefix = prefix.replaceAll("&l", "" + ChatColor.BOLD + "");
        prefix = prefix.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
        prefix = prefix.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
        prefix = prefix.replaceAll("&o", "" + ChatColor.ITALIC + "");
        prefix = prefix.replaceAll("&r", "" + ChatColor.RESET + "");
        
        // The file is opened fresh on every run, so edits to messages.txt take effect on the next
        // broadcast without a reload.
        FileInputStream fs = new FileInputStream(fileName);
        BufferedReader br = new BufferedReader(new InputStreamReader(fs));
                  
        //Skip to the current line
        for(int i = 0; i < currentLine; i++) {
        	// Reads and discards the lines before index currentLine; with currentLine 2 the first
        	// two lines are skipped and the third is read next.
        	br.readLine();
        }
         
        //Get line
        String liner = br.readLine();
        // readLine returns null once the index passes the last line, so the file must hold at
        // least currentLine+1 lines for the color passes below to get a string.
        br.close();

        // Same &-code to ChatColor translation as applied to the prefix, now on the chosen line,
        // so both parts of the broadcast are colored the same way.
        liner = liner.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
        liner = liner.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
        liner = liner.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
        liner = liner.replaceAll("&4", "" + ChatColor.DARK_RED + "");
        liner = liner.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
        liner = liner.replaceAll("&6", "" + ChatColor.GOLD + "");
        liner = liner.replaceAll("&7", "" + ChatColor.GRAY + "");
        liner = liner.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
        liner = liner.replaceAll("&9", "" + ChatColor.BLUE + "");
        liner = liner.replaceAll("&0", "" + ChatColor.BLACK + "");
        liner = liner.replaceAll("&a", "" + ChatColor.GREEN + "");
        liner = liner.replaceAll("&b", "" + ChatColor.AQUA + "");
        liner = liner.replaceAll("&c", "" + ChatColor.RED + "");
        liner = liner.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
        liner = liner.replaceAll("&e", "" + ChatColor.YELLOW + "");
        liner = liner.replaceAll("&f", "" + ChatColor.WHITE + "");
        liner = liner.replaceAll("&k", "" + ChatColor.MAGIC + "");
        liner = liner.replaceAll("&l", "" + ChatColor.BOLD + "");
        liner = liner.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
        liner = liner.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
        liner = liner.replaceAll("&o", "" + ChatColor.ITALIC + "");
        liner = liner.replaceAll("&r", "" + ChatColor.RESET + "");
        
        //Announce message
        Bukkit.getServer().broadcastMessage(prefix + liner);
        
        //Get last line
	    LineNumberReader lnr = new LineNumberReader(new FileReader(new File(fileName)));
	    // Skipping to the end makes the reader count every line terminator in the file; a second
	    // pass is needed because the first reader has already stopped and been closed.
	    lnr.skip(Long.MAX_VALUE);
	    // getLineNumber is the number of line terminators read, so a file with three lines, each
	    // ending in a newline, gives 3.
	    int lastLine = lnr.getLineNumber();
	    lnr.close();
	         
	 	//Reset counter
	    if ((currentLine+1) == lastLine) {
	    	currentLine = 0;
	    }else{
	        currentLine++;
	    }
    }
        
    /**
     * Ensures messages.txt exists so the broadcast task has a file to open; an existing file is
     * left untouched.
     */
    public void createMessagesFile() throws IOException {
    	// Relative path, resolved against the server's working directory, the same path the
    	// broadcast tasks read.
    	File file = new File("plugins/ModifyMessages/messages.txt");
        
        if (!file.exists()) {
            // createNewFile makes an empty file, so a broadcast started before any lines are added
            // reads nothing; it throws IOException if the parent directory is missing, which
            // onEnable catches and logs.
            file.createNewFile();
            logger.info("[ModifyMessages] has created a blank messages.txt. This is for the auto broadcast option if enabled.");
        } else if (file.exists()) {
            // Only logs; any existing messages are kept.
            logger.info("[ModifyMessages] has found a messages.txt. Not creating a new one.");
        }
    }
    
    //Config Methods
    public void reloadDeathMessage() {
        // The file is resolved in the plugin data folder on the first call only; later calls reuse
        // it and only re-read the contents.
        if (dmsgConfigFile == null)
        dmsgConfigFile = new File(getDataFolder(), "DeathMessages.yml");
        // Loads the file as found on disk; loadConfiguration gives an empty configuration if the
        // file does not yet exist.
        dmsgConfig = YamlConfiguration.loadConfiguration(dmsgConfigFile);             
            
        // The DeathMessages.yml bundled in the plugin jar supplies defaults when present.
        InputStream defConfigStream = this.getResource("DeathMessages.yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            // Any key missing from the disk file is then answered from the jar copy, so
            // getString("Drowned") and the other death keys still return text for a new or partial
            // file.
            dmsgConfig.setDefaults(defConfig);
        }
    }
    
    /**
     * Lazy accessor: the first call loads the file through reloadDeathMessage, and later calls
     * return the same cached object until a reload replaces it.
     */
    public FileConfiguration getDeathMessage() {
        if (dmsgConfig == null)
            reloadDeathMessage();
        return dmsgConfig;
    }
    
    public void saveDeathMessage() {
    	// Nothing has been loaded yet, so there is nothing to write; this return avoids saving an
    	// empty configuration over the file.
    	if (dmsgConfig == null || dmsgConfigFile == null) {
    		return;
    	}
    	try {
    		getDeathMessage().save(dmsgConfigFile);
    	} catch (IOException ex) {
    		// A failed save is logged at SEVERE level with the target file and the exception; the
    		// in-memory values are kept.
    		this.getLogger().log(Level.SEVERE, "Could not save config to "+dmsgConfigFile, ex);
    	}
    }
    
    //Integer Method
    public boolean isInteger(String input){
        // parseInt succeeds only for a whole number in int range: "12" and "-3" give true, "1.5",
        // "abc", "99999999999" and null give false, since every exception is caught.
        try{
            Integer.parseInt( input );
            return true;
        } catch(Exception e){
            return false;
        }
    }

  //Commands
    @Override
    public boolean onCommand(final CommandSender sender, final Command cmd, final String commandLabel, final String[] args){
        // Console and player senders get the same commands in two branches; the console output has
        // no colors and no permission checks, and any other sender type reaches the final return
        // with nothing done.
        if(sender instanceof ConsoleCommandSender) {
        	// Commands are matched on the alias typed (commandLabel), ignoring case, not on the
        	// command's registered name.
        	if(commandLabel.equalsIgnoreCase("reloadmodifymessages")){
    			getConfig();
    			// reloadConfig re-reads config.yml from disk and saveConfig writes it back, so
    			// hand edits made while the server runs become the live values.
    			reloadConfig();
    	    	saveConfig();
    	    	getDeathMessage();
    	    	// reloadDeathMessage replaces the cached death messages with the file's current
    	    	// contents and re-attaches the jar defaults; the save then writes any missing
    	    	// default keys back.
    	    	reloadDeathMessage();
    	    	saveDeathMessage();
    	    	sender.sendMessage("[ModifyMessages] Reloaded the Configs!");
    		}
        	// Prints the name, version, authors and website taken from the plugin description.
        	if(commandLabel.equalsIgnoreCase("modifymessages") || commandLabel.equalsIgnoreCase("mms")){
    			sender.sendMessage("ModifyMessages");
    			sender.sendMessage("Current Version: " + getDescription().getVersion());
    			sender.sendMessage("Author: " + getDescription().getAuthors().toString());
    			sender.sendMessage("Website: " + getDescription().getWebsite());
    		}
        	// Cancels the repeating broadcast task and clears the running flag;
        	// AutoBroadcastEnabled is left unchanged, so the timer still starts on the next
        	// onEnable if it is true.
        	if(commandLabel.equalsIgnoreCase("stopbroadcast")){
        		if(running == 1){
        			Bukkit.getServer().getScheduler().cancelTask(tid);
        			running = 0;
        			sender.sendMessage("The Broadcasts have been Cancelled!");
        		}else{
        			sender.sendMessage("The Broadcasts have already been Cancelled!");
        		}
        	}
        	if(commandLabel.equalsIgnoreCase("startbroadcast")){
        		// The interval is read again here, so a value set with /setinterval applies from
        		// the next start; a task already running keeps its old period.
        		final long interval = getConfig().getLong("AutoBroadcastInterval");
        		
        		if(running == 1){
        			sender.sendMessage("The Broadcasts are already running!");
        		}else{
        			// Same repeating task as in onEnable: zero initial delay, period interval*20
        			// ticks, one line of messages.txt per run.
        			tid = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
    					public void run(){
    						try {
    							broadcastMessages("plugins/ModifyMessages/messages.txt");
    						} catch (IOException e) {
    							e.printStackTrace();
    						}
    					}
        			}, 0L, interval*20);
	        		sender.sendMessage("The Broadcasts have been Started!");
					// Starting also sets AutoBroadcastEnabled to true and saves it, so the
					// broadcasts start again automatically on the next onEnable.
					getConfig().set("AutoBroadcastEnabled", true);
					saveConfig();
	        		running = 1;
        		}
        	}
        	// The flag is read before any change so the reply can say whether it was already off;
        	// whatever the running state, the task id is cancelled, running ends at 0 and
        	// AutoBroadcastEnabled is saved as false.
        	if(commandLabel.equalsIgnoreCase("disablebroadcast")){
        		boolean abroadcastenabled = getConfig().getBoolean("AutoBroadcastEnabled");
        		
        		if(running == 0){
        			Bukkit.getServer().getScheduler().cancelTask(tid);
        			running = 0;
        			getConfig().set("AutoBroadcastEnabled", false);
        			saveConfig();
        		}
        		if(running == 1){
        			Bukkit.getServer().getScheduler().cancelTask(tid);
        			running = 0;
        			getConfig().set("AutoBroadcastEnabled", false);
        			saveConfig();
        		}
        		// The reply depends only on the flag read at the start, not on whether a task was
        		// running; a stopped but still enabled timer gets the Disabled reply.
        		if(abroadcastenabled == false){
            		sender.sendMessage("Auto Broadcasts are already Disabled!");
        			getConfig().set("AutoBroadcastEnabled", false);
        			saveConfig();
            	}
            	if(abroadcastenabled == true){
            		sender.sendMessage("Auto Broadcasts Disabled, type /enablebroadcast to enable them again.");
        			getConfig().set("AutoBroadcastEnabled", false);
        			saveConfig();
            	}
        	}
        	// Enabling only sets AutoBroadcastEnabled to true and saves it; no task is started
        	// here, which is why the reply points to /startbroadcast.
        	if(commandLabel.equalsIgnoreCase("enablebroadcast")){
        		boolean abroadcastenabled = getConfig().getBoolean("AutoBroadcastEnabled");
        		
        		if(running == 0){
        			Bukkit.getServer().getScheduler().cancelTask(tid);
        			running = 0;
        			getConfig().set("AutoBroadcastEnabled", true);
        			saveConfig();
        		}
        		if(running == 1){
        			getConfig().set("AutoBroadcastEnabled", true);
        			saveConfig();
        		}
        		// Reply chosen from the flag as it was before this command; the saved value is
        		// true either way.
        		if(abroadcastenabled == false){
        			sender.sendMessage("Auto Broadcasts Enabled, type /startbroadcast to start the broadcasts.");
        			getConfig().set("AutoBroadcastEnabled", true);
        			saveConfig();
            	}
            	if(abroadcastenabled == true){
            		sender.sendMessage("Auto Broadcasts are already Enabled!");
        			getConfig().set("AutoBroadcastEnabled", true);
        			saveConfig();
            	}
        	}
        	// Accepts one argument, a whole number of seconds; the new value is saved but a
        	// running broadcast task keeps its old period until restarted.
        	if(commandLabel.equalsIgnoreCase("setinterval")){        		
        		if(args.length >= 2){
        			sender.sendMessage("Too many arguments!");
        			sender.sendMessage("Usage: /setinterval <Interval>");
        		}
        		
        		if(args.length == 2){
        			sender.sendMessage("Too many arguments!");
        			sender.sendMessage("Usage: /setinterval <Interval>");
        		}
        		
        		if(args.length <= 0){
        			sender.sendMessage("Too little arguments!");
    				sender.sendMessage("Usage: /setinterval <Interval>");
        		}else{
        			if(args.length == 1){
        				// Only whole numbers pass isInteger; any other single argument gets no
        				// reply and changes nothing.
        				boolean isNum = isInteger(args[0]);

        				if(isNum){
        					sender.sendMessage("Setting Broadcast interval to '" + args[0] + "'.");
        					// The checked integer text is stored as a float; onEnable and
        					// /startbroadcast read it back with getLong.
        					float interval = Float.valueOf(args[0]);
        					
        					// The new interval is saved to config.yml at once, so it survives a
        					// restart and is used by the next start of the broadcast task.
        					getConfig().set("AutoBroadcastInterval", interval);
        					saveConfig();
        				}
        			}
        		}
        	}
        }else if (sender instanceof Player){
			// The player branch mirrors the console one but adds colored replies; of these
			// commands only the reload checks permissions in this method.
			if(commandLabel.equalsIgnoreCase("reloadmodifymessages")){
				// Reloading needs MMs.reload, the MMs.* permission or operator status; other
				// players get no reply at all.
				if(sender.hasPermission("MMs.reload") || sender.hasPermission("MMs.*") || sender.isOp()){
					getConfig();
	    			reloadConfig();
	    	    	saveConfig();
	    	    	getDeathMessage();
	    	    	reloadDeathMessage();
	    	    	saveDeathMessage();
	    	    	sender.sendMessage(ChatColor.DARK_PURPLE + "[ModifyMessages] " + ChatColor.GRAY + "ModifyMessages has reloaded the Configs!");
	    	    	// Reloads by players are also written to the server log with the player's
	    	    	// name.
	    	    	logger.info("[ModifyMessages] Player " + sender.getName() + " has reloaded the Configs!");
				}
    		}
        	// Same information as the console reply, with gray labels and green values.
        	if(commandLabel.equalsIgnoreCase("modifymessages") || commandLabel.equalsIgnoreCase("mms")){
    			sender.sendMessage(ChatColor.GRAY + "ModifyMessages");
    			sender.sendMessage(ChatColor.GRAY + "Current Version: " + ChatColor.GREEN + getDescription().getVersion());
    			sender.sendMessage(ChatColor.GRAY + "Author: " + ChatColor.GREEN + getDescription().getAuthors());
    			sender.sendMessage(ChatColor.GRAY + "Website: " + ChatColor.GREEN + getDescription().getWebsite());
    		}
        	// Same as the console stop: cancels the task and clears the running flag, leaving
        	// AutoBroadcastEnabled unchanged.
        	if(commandLabel.equalsIgnoreCase("stopbroadcast")){
        		if(running == 1){
        			Bukkit.getServer().getScheduler().cancelTask(tid);
        			running = 0;
        			sender.sendMessage(ChatColor.RED + "The Broadcasts have been Cancelled!");
        		}else{
        			sender.sendMessage(ChatColor.RED + "The Broadcasts have already been Cancelled!");
        		}
        	}
        	if(commandLabel.equalsIgnoreCase("startbroadcast")){
        		// Read again on each start, as in the console branch, so the latest saved interval
        		// applies.
        		final long interval = getConfig().getLong("AutoBroadcastInterval");
        		
        		if(running == 1){
        			sender.sendMessage(ChatColor.RED + "The Broadcasts are already running!");
        		}else{
        			// Same repeating task as onEnable and the console start, so console and
        			// players share the one tid and running flag.
        			tid = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
    					public void run(){
    						try {
    							broadcastMessages("plugins/ModifyMessages/messages.txt");
    						} catch (IOException e) {
    							e.printStackTrace();
    						}
    					}
        			}, 0L, interval*20);
	            	sender.sendMessage(ChatColor.GREEN + "The Broadcasts have been Started!");
					getConfig().set("AutoBroadcastEnabled", true);
					saveConfig();
	        		running = 1;
        		}
        	}
        	// Same effect as the console disable: task cancelled, running set to 0,
        	// AutoBroadcastEnabled saved as false, reply chosen from the earlier flag.
        	if(commandLabel.equalsIgnoreCase("disablebroadcast")){
        		boolean abroadcastenabled = getConfig().getBoolean("AutoBroadcastEnabled");
        		
        		if(running == 0){
        			Bukkit.getServer().getScheduler().cancelTask(tid);
        			running = 0;
        			getConfig().set("AutoBroadcastEnabled", false);
        			saveConfig();
        		}
        		if(running == 1){
        			Bukkit.getServer().getScheduler().cancelTask(tid);
        			running = 0;
        			getConfig().set("AutoBroadcastEnabled", false);
        			saveConfig();
        		}
        		if(abroadcastenabled == false){
            		sender.sendMessage(ChatColor.RED + "Auto Broadcasts are already Disabled!");
            		getConfig().set("AutoBroadcastEnabled", false);
        			saveConfig();
            	}
            	if(abroadcastenabled == true){
            		sender.sendMessage(ChatColor.RED + "Auto Broadcasts Disabled, type /enablebroadcast to enable them again.");
            		getConfig().set("AutoBroadcastEnabled", false);
        			saveConfig();
            	}
        	}
        	// Same effect as the console enable: the flag is saved as true and no task is started.
        	if(commandLabel.equalsIgnoreCase("enablebroadcast")){
        		boolean abroadcastenabled = getConfig().getBoolean("AutoBroadcastEnabled");
        		
        		if(running == 0){
        			Bukkit.getServer().getScheduler().cancelTask(tid);
        			running = 0;
        			getConfig().set("AutoBroadcastEnabled", true);
        			saveConfig();
        		}
        		if(running == 1){
        			getConfig().set("AutoBroadcastEnabled", true);
        			saveConfig();
        		}
        		if(abroadcastenabled == false){
            		sender.sendMessage(ChatColor.RED + "Auto Broadcasts Enabled, type /startbroadcast to start the broadcasts.");
            		getConfig().set("AutoBroadcastEnabled", true);
        			saveConfig();
            	}
            	if(abroadcastenabled == true){
            		sender.sendMessage(ChatColor.RED + "Auto Broadcasts are already Enabled!");
            		getConfig().set("AutoBroadcastEnabled", true);
        			saveConfig();
            	}
        	}
        	// Same rules as the console setinterval: one whole-number argument is saved, other
        	// input gets a usage reply or nothing.
        	if(commandLabel.equalsIgnoreCase("setinterval")){
        		if(args.length >= 2){
        			sender.sendMessage(ChatColor.RED + "Too many arguments!");
        			sender.sendMessage(ChatColor.RED + "Usage: /setinterval <Interval>");
        		}
        		
        		if(args.length == 2){
        			sender.sendMessage(ChatColor.RED + "Too many arguments!");
        			sender.sendMessage(ChatColor.RED + "Usage: /setinterval <Interval>");
        		}
        		
        		if(args.length <= 0){
        			sender.sendMessage(ChatColor.RED + "Too little arguments!");
    				sender.sendMessage(ChatColor.RED + "Usage: /setinterval <Interval>");
        		}else{
        			if(args.length == 1){
        				boolean isNum = isInteger(args[0]);
        				
        				if(isNum){
        					// Echoes the raw argument back before the value is converted and
        					// saved.
        					sender.sendMessage(ChatColor.GREEN + "Setting Broadcast interval to '" + ChatColor.GRAY + args[0] + ChatColor.GREEN + "'.");
        					float interval = Float.valueOf(args[0]);
        					
        					getConfig().set("AutoBroadcastInterval", interval);
        					saveConfig();
        				}
        			}
        		}
        	}
        }
		// Always true, so Bukkit never prints the command's usage text, even for the argument
		// errors handled above.
		return true;
    }
    
    //Message Variants
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent event){
    	// Runs at HIGHEST priority, so its join message is set after handlers at lower priorities
    	// and replaces theirs.
    	final Player player = event.getPlayer(); //Get player
    	String firstjoinworld = getConfig().getString("FirstJoinWorld");
    	// A player counts as new when no <name>.dat exists under <FirstJoinWorld>/players;
    	// FirstJoinWorld must name the world folder for this to find the file.
    	File file = new File(firstjoinworld + "/players/" + player.getName() + ".dat");
    	boolean exists = file.exists();
    	
  	
    	// New players always get FirstJoinMessage; the silent-join and rank permissions are
    	// checked only in the returning-player branch.
    	if(exists == false){
    		String firstjoinmessage = getConfig().getString("FirstJoinMessage");
    		// replace matches literally, so "$player$" is found as plain text; with replaceAll the
    		// '$' would be read as regex syntax. The display name is inserted before the color
    		// passes, so &-codes in a display name are also turned into colors.
    		firstjoinmessage = firstjoinmessage.replace("$player$", player.getDisplayName());
    		firstjoinmessage = firstjoinmessage.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&6", "" + ChatColor.GOLD + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&7", "" + ChatColor.GRAY + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&9", "" + ChatColor.BLUE + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&0", "" + ChatColor.BLACK + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&a", "" + ChatColor.GREEN + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&b", "" + ChatColor.AQUA + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&c", "" + ChatColor.RED + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&f", "" + ChatColor.WHITE + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&l", "" + ChatColor.BOLD + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		firstjoinmessage = firstjoinmessage.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setJoinMessage(firstjoinmessage);
    	}else if(exists == true){
    		// All six rank messages are built up front, whichever one is finally used, so a
    		// missing key among them fails the handler even for players who would never see that
    		// message.
    		String normaljoinmessage = getConfig().getString("NormalJoinMessage");
    		normaljoinmessage = normaljoinmessage.replace("$player$", player.getDisplayName());
    		normaljoinmessage = normaljoinmessage.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&6", "" + ChatColor.GOLD + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&7", "" + ChatColor.GRAY + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&9", "" + ChatColor.BLUE + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&0", "" + ChatColor.BLACK + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&a", "" + ChatColor.GREEN + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&b", "" + ChatColor.AQUA + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&c", "" + ChatColor.RED + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&f", "" + ChatColor.WHITE + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&l", "" + ChatColor.BOLD + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		normaljoinmessage = normaljoinmessage.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		String ownerjoinmessage = getConfig().getString("OwnerJoinMessage");
    		ownerjoinmessage = ownerjoinmessage.replace("$player$", player.getDisplayName());
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&6", "" + ChatColor.GOLD + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&7", "" + ChatColor.GRAY + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&9", "" + ChatColor.BLUE + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&0", "" + ChatColor.BLACK + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&a", "" + ChatColor.GREEN + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&b", "" + ChatColor.AQUA + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&c", "" + ChatColor.RED + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&f", "" + ChatColor.WHITE + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&l", "" + ChatColor.BOLD + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		ownerjoinmessage = ownerjoinmessage.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		String adminjoinmessage = getConfig().getString("AdminJoinMessage");
    		adminjoinmessage = adminjoinmessage.replace("$player$", player.getDisplayName());
    		adminjoinmessage = adminjoinmessage.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&6", "" + ChatColor.GOLD + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&7", "" + ChatColor.GRAY + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&9", "" + ChatColor.BLUE + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&0", "" + ChatColor.BLACK + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&a", "" + ChatColor.GREEN + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&b", "" + ChatColor.AQUA + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&c", "" + ChatColor.RED + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&f", "" + ChatColor.WHITE + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&l", "" + ChatColor.BOLD + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		adminjoinmessage = adminjoinmessage.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		String modjoinmessage = getConfig().getString("ModJoinMessage");
    		modjoinmessage = modjoinmessage.replace("$player$", player.getDisplayName());
    		modjoinmessage = modjoinmessage.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		modjoinmessage = modjoinmessage.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		modjoinmessage = modjoinmessage.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		modjoinmessage = modjoinmessage.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		modjoinmessage = modjoinmessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		modjoinmessage = modjoinmessage.replaceAll("&6", "" + ChatColor.GOLD + "");
    		modjoinmessage = modjoinmessage.replaceAll("&7", "" + ChatColor.GRAY + "");
    		modjoinmessage = modjoinmessage.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		modjoinmessage = modjoinmessage.replaceAll("&9", "" + ChatColor.BLUE + "");
    		modjoinmessage = modjoinmessage.replaceAll("&0", "" + ChatColor.BLACK + "");
    		modjoinmessage = modjoinmessage.replaceAll("&a", "" + ChatColor.GREEN + "");
    		modjoinmessage = modjoinmessage.replaceAll("&b", "" + ChatColor.AQUA + "");
    		modjoinmessage = modjoinmessage.replaceAll("&c", "" + ChatColor.RED + "");
    		modjoinmessage = modjoinmessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		modjoinmessage = modjoinmessage.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		modjoinmessage = modjoinmessage.replaceAll("&f", "" + ChatColor.WHITE + "");
    		modjoinmessage = modjoinmessage.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		modjoinmessage = modjoinmessage.replaceAll("&l", "" + ChatColor.BOLD + "");
    		modjoinmessage = modjoinmessage.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		modjoinmessage = modjoinmessage.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		modjoinmessage = modjoinmessage.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		modjoinmessage = modjoinmessage.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		String userjoinmessage = getConfig().getString("UserJoinMessage");
    		userjoinmessage = userjoinmessage.replace("$player$", player.getDisplayName());
    		userjoinmessage = userjoinmessage.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		userjoinmessage = userjoinmessage.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		userjoinmessage = userjoinmessage.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		userjoinmessage = userjoinmessage.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		userjoinmessage = userjoinmessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		userjoinmessage = userjoinmessage.replaceAll("&6", "" + ChatColor.GOLD + "");
    		userjoinmessage = userjoinmessage.replaceAll("&7", "" + ChatColor.GRAY + "");
    		userjoinmessage = userjoinmessage.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		userjoinmessage = userjoinmessage.replaceAll("&9", "" + ChatColor.BLUE + "");
    		userjoinmessage = userjoinmessage.replaceAll("&0", "" + ChatColor.BLACK + "");
    		userjoinmessage = userjoinmessage.replaceAll("&a", "" + ChatColor.GREEN + "");
    		userjoinmessage = userjoinmessage.replaceAll("&b", "" + ChatColor.AQUA + "");
    		userjoinmessage = userjoinmessage.replaceAll("&c", "" + ChatColor.RED + "");
    		userjoinmessage = userjoinmessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		userjoinmessage = userjoinmessage.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		userjoinmessage = userjoinmessage.replaceAll("&f", "" + ChatColor.WHITE + "");
    		userjoinmessage = userjoinmessage.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		userjoinmessage = userjoinmessage.replaceAll("&l", "" + ChatColor.BOLD + "");
    		userjoinmessage = userjoinmessage.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		userjoinmessage = userjoinmessage.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		userjoinmessage = userjoinmessage.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		userjoinmessage = userjoinmessage.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		String guestjoinmessage = getConfig().getString("GuestJoinMessage");
    		guestjoinmessage = guestjoinmessage.replace("$player$", player.getDisplayName());
    		guestjoinmessage = guestjoinmessage.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&6", "" + ChatColor.GOLD + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&7", "" + ChatColor.GRAY + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&9", "" + ChatColor.BLUE + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&0", "" + ChatColor.BLACK + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&a", "" + ChatColor.GREEN + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&b", "" + ChatColor.AQUA + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&c", "" + ChatColor.RED + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&f", "" + ChatColor.WHITE + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&l", "" + ChatColor.BOLD + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		guestjoinmessage = guestjoinmessage.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		// First matching permission wins in this order: silentjoin, owner, admin, mod, guest,
    		// user, normal, firstjoin; a player with both admin and mod permissions gets the admin
    		// message.
    		if(player.hasPermission("MMs.silentjoin")){
    			// An empty string is set as the join message, and no line is shown in chat.
    			event.setJoinMessage("");
    		}else if(player.hasPermission("MMs.join.owner")){
        		event.setJoinMessage(ownerjoinmessage);
            }else if(player.hasPermission("MMs.join.admin")){
            	event.setJoinMessage(adminjoinmessage);
            }else if(player.hasPermission("MMs.join.mod")){
            	event.setJoinMessage(modjoinmessage);
            }else if(player.hasPermission("MMs.join.guest")){
            	// Guest is checked before user, so a player holding both gets the guest message.
            	event.setJoinMessage(guestjoinmessage);
            }else if(player.hasPermission("MMs.join.user")){
            	event.setJoinMessage(userjoinmessage);
            }else if(player.hasPermission("MMs.join.normal")){
            	event.setJoinMessage(normaljoinmessage);
            }else if(player.hasPermission("MMs.join.firstjoin")){
            	// A returning player with only the MMs.join.firstjoin permission gets the
            	// first-join text again, built here the same way as for new players.
            	String firstjoinmessage = getConfig().getString("FirstJoinMessage");
        		firstjoinmessage = firstjoinmessage.replace("$player$", player.getDisplayName());
        		firstjoinmessage = firstjoinmessage.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&4", "" + ChatColor.DARK_RED + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&6", "" + ChatColor.GOLD + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&7", "" + ChatColor.GRAY + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&9", "" + ChatColor.BLUE + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&0", "" + ChatColor.BLACK + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&a", "" + ChatColor.GREEN + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&b", "" + ChatColor.AQUA + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&c", "" + ChatColor.RED + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&e", "" + ChatColor.YELLOW + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&f", "" + ChatColor.WHITE + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&k", "" + ChatColor.MAGIC + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&l", "" + ChatColor.BOLD + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&o", "" + ChatColor.ITALIC + "");
        		firstjoinmessage = firstjoinmessage.replaceAll("&r", "" + ChatColor.RESET + "");
            	
            	event.setJoinMessage(firstjoinmessage);
            }else{
            	// With none of the permissions above, returning players get NormalJoinMessage.
            	event.setJoinMessage(normaljoinmessage);
            }
    	}
    }
    
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onPlayerQuit(PlayerQuitEvent event){
    	// Also at HIGHEST priority; builds NormalQuitMessage with the same placeholder and color
    	// steps as the join messages.
    	final Player player = event.getPlayer(); //Get player
    	
    	String normalquitmessage = getConfig().getString("NormalQuitMessage");
		normalquitmessage = normalquitmessage.replace("$player$", player.getDisplayName());
		normalquitmessage = normalquitmessage.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
		normalquitmessage = normalquitmessage.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
		normalquitmessage = normalquitmessage.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
		normalquitmessage = normalquitmessage.replaceAll("&4", "" + ChatColor.DARK_RED + "");
		normalquitmessage = normalquitmessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
		normalquitmessage = normalquitmessage.replaceAll("&6", "" + ChatColor.GOLD + "");
		normalquitmessage = normalquitmessage.replaceAll("&7", "" + ChatColor.GRAY + "");
		normalquitmessage = normalquitmessage.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
		normalquitmessage = normalquitmessage.replaceAll("&9", "" + ChatColor.BLUE + "");
		normalquitmessage = normalquitmessage.replaceAll("&0", "" + ChatColor.BLACK + "");
		normalquitmessage = normalquitmessage.replaceAll("&a", "" + ChatColor.GREEN + "");
		normalquitmessage = normalquitmessage.replaceAll("&b", "" + ChatColor.AQUA + "");
		normalquitmessage = normalquitmessage.replaceAll("&c", "" + ChatColor.RED + "");
		normalquitmessage = normalquitmessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
		normalquitmessage = normalquitmessage.replaceAll("&e", "" + ChatColor.YELLOW + "");
		normalquitmessage = normalquitmessage.replaceAll("&f", "" + ChatColor.WHITE + "");
		normalquitmessage = normalquitmessage.replaceAll("&k", "" + ChatColor.MAGIC + "");
		normalquitmessage = normalquitmessage.replaceAll("&l", "" + ChatColor.BOLD + "");
		normalquitmessage = normalquitmessage.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
		normalquitmessage = normalquitmessage.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
		normalquitmessage = normalquitmessage.replaceAll("&o", "" + ChatColor.ITALIC + "");
		normalquitmessage = normalquitmessage.replaceAll("&r", "" + ChatColor.RESET + "");
		
    	// MMs.silentquit sets an empty message; everyone else gets the normal quit text.
    	if(player.hasPermission("MMs.silentquit")){
			event.setQuitMessage("");
        }else{
        	event.setQuitMessage(normalquitmessage);
        }
    }
    
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onPlayerKick(PlayerKickEvent event){
    	// Kicks set the event's leave message from KickQuitMessage; no silent permission is
    	// checked here, so every kick uses this text.
    	final Player player = event.getPlayer(); //Get player
    	String kickquitmessage = getConfig().getString("KickQuitMessage");
    	kickquitmessage = kickquitmessage.replace("$player$", player.getDisplayName());
    	kickquitmessage = kickquitmessage.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    	kickquitmessage = kickquitmessage.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    	kickquitmessage = kickquitmessage.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    	kickquitmessage = kickquitmessage.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    	kickquitmessage = kickquitmessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    	kickquitmessage = kickquitmessage.replaceAll("&6", "" + ChatColor.GOLD + "");
    	kickquitmessage = kickquitmessage.replaceAll("&7", "" + ChatColor.GRAY + "");
    	kickquitmessage = kickquitmessage.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    	kickquitmessage = kickquitmessage.replaceAll("&9", "" + ChatColor.BLUE + "");
    	kickquitmessage = kickquitmessage.replaceAll("&0", "" + ChatColor.BLACK + "");
    	kickquitmessage = kickquitmessage.replaceAll("&a", "" + ChatColor.GREEN + "");
    	kickquitmessage = kickquitmessage.replaceAll("&b", "" + ChatColor.AQUA + "");
    	kickquitmessage = kickquitmessage.replaceAll("&c", "" + ChatColor.RED + "");
    	kickquitmessage = kickquitmessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    	kickquitmessage = kickquitmessage.replaceAll("&e", "" + ChatColor.YELLOW + "");
    	kickquitmessage = kickquitmessage.replaceAll("&f", "" + ChatColor.WHITE + "");
    	kickquitmessage = kickquitmessage.replaceAll("&k", "" + ChatColor.MAGIC + "");
    	kickquitmessage = kickquitmessage.replaceAll("&l", "" + ChatColor.BOLD + "");
    	kickquitmessage = kickquitmessage.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    	kickquitmessage = kickquitmessage.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    	kickquitmessage = kickquitmessage.replaceAll("&o", "" + ChatColor.ITALIC + "");
    	kickquitmessage = kickquitmessage.replaceAll("&r", "" + ChatColor.RESET + "");
    	
    	// The leave message is the chat line shown to other players, not the kick reason shown to
    	// the kicked player.
    	event.setLeaveMessage(kickquitmessage);
    }
    
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onPlayerDeath(PlayerDeathEvent event){
    	// The server's own death text is used only to classify the death and to pull out the
    	// killer; the displayed text comes from DeathMessages.yml.
    	String deathmsg = event.getDeathMessage();
    	// Splitting on single spaces; the last token is later taken as the killer.
    	String[] ktmp = deathmsg.split(" ");
    	
    	// Players with MMs.silentdeath get an empty message and no further work is done.
    	if(event.getEntity().hasPermission("MMs.silentdeath")){
    		event.setDeathMessage("");
    		return;
    	}
    	
    	//Kills
    	String killer = ktmp[ktmp.length-1];
    	// The killer, taken above as the last word of the server text, is inserted only by the
    	// Slain, Shot and SplashedPotioned branches: "Steve was slain by Zombie" gives "Zombie",
    	// so a killer name with spaces keeps only its last word. Branch order matters, since the
    	// first contained phrase wins.
    	if(deathmsg.contains("drowned") || deathmsg.contains("took a long walk off a short pier")){
    		// Both drowning phrasings share the Drowned template; $player$ becomes the dying
    		// player's display name.
    		String drowndeath = getDeathMessage().getString("Drowned").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		drowndeath = drowndeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		drowndeath = drowndeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		drowndeath = drowndeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		drowndeath = drowndeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		drowndeath = drowndeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		drowndeath = drowndeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		drowndeath = drowndeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		drowndeath = drowndeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		drowndeath = drowndeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		drowndeath = drowndeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		drowndeath = drowndeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		drowndeath = drowndeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		drowndeath = drowndeath.replaceAll("&c", "" + ChatColor.RED + "");
    		drowndeath = drowndeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		drowndeath = drowndeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		drowndeath = drowndeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		drowndeath = drowndeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		drowndeath = drowndeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		drowndeath = drowndeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		drowndeath = drowndeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		drowndeath = drowndeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		drowndeath = drowndeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(drowndeath);
    	}else if(deathmsg.contains("was slain by")){
    		String slaindeath = getDeathMessage().getString("Slain").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		// $killer$ is filled from the last word of the server text, "Zombie" in "Steve was
    		// slain by Zombie".
    		slaindeath = slaindeath.replace("$killer$", killer);
    		slaindeath = slaindeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		slaindeath = slaindeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		slaindeath = slaindeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		slaindeath = slaindeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		slaindeath = slaindeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		slaindeath = slaindeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		slaindeath = slaindeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		slaindeath = slaindeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		slaindeath = slaindeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		slaindeath = slaindeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		slaindeath = slaindeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		slaindeath = slaindeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		slaindeath = slaindeath.replaceAll("&c", "" + ChatColor.RED + "");
    		slaindeath = slaindeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		slaindeath = slaindeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		slaindeath = slaindeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		slaindeath = slaindeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		slaindeath = slaindeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		slaindeath = slaindeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		slaindeath = slaindeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		slaindeath = slaindeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		slaindeath = slaindeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(slaindeath);
    	}else if(deathmsg. contains("was shot by arrow")){
    		// "was shot by arrow" is tested before the shorter "was shot by", otherwise this case
    		// would be taken by the Shot branch; this template gets no $killer$ substitution.
    		String shottendeath = getDeathMessage().getString("DispencerArrow").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		shottendeath = shottendeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		shottendeath = shottendeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		shottendeath = shottendeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		shottendeath = shottendeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		shottendeath = shottendeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		shottendeath = shottendeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		shottendeath = shottendeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		shottendeath = shottendeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		shottendeath = shottendeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		shottendeath = shottendeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		shottendeath = shottendeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		shottendeath = shottendeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		shottendeath = shottendeath.replaceAll("&c", "" + ChatColor.RED + "");
    		shottendeath = shottendeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		shottendeath = shottendeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		shottendeath = shottendeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		shottendeath = shottendeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		shottendeath = shottendeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		shottendeath = shottendeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		shottendeath = shottendeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		shottendeath = shottendeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		shottendeath = shottendeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(shottendeath);
    	}else if(deathmsg.contains("was shot by")){
    		String shotdeath = getDeathMessage().getString("Shot").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		// Any other "was shot by X" lands here, with X's last word as $killer$: "Steve was
    		// shot by Skeleton" gives "Skeleton".
    		shotdeath = shotdeath.replace("$killer$", killer);
    		shotdeath = shotdeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		shotdeath = shotdeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		shotdeath = shotdeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		shotdeath = shotdeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		shotdeath = shotdeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		shotdeath = shotdeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		shotdeath = shotdeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		shotdeath = shotdeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		shotdeath = shotdeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		shotdeath = shotdeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		shotdeath = shotdeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		shotdeath = shotdeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		shotdeath = shotdeath.replaceAll("&c", "" + ChatColor.RED + "");
    		shotdeath = shotdeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		shotdeath = shotdeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		shotdeath = shotdeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		shotdeath = shotdeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		shotdeath = shotdeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		shotdeath = shotdeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		shotdeath = shotdeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		shotdeath = shotdeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		shotdeath = shotdeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(shotdeath);
    	}else if(deathmsg.contains("was killed by magic")){
    		// "was killed by magic" must be tested before the broader "was killed by", which would
    		// otherwise catch it.
    		String magicdeath = getDeathMessage().getString("HarmingPotion").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		magicdeath = magicdeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		magicdeath = magicdeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		magicdeath = magicdeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		magicdeath = magicdeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		magicdeath = magicdeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		magicdeath = magicdeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		magicdeath = magicdeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		magicdeath = magicdeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		magicdeath = magicdeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		magicdeath = magicdeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		magicdeath = magicdeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		magicdeath = magicdeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		magicdeath = magicdeath.replaceAll("&c", "" + ChatColor.RED + "");
    		magicdeath = magicdeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		magicdeath = magicdeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		magicdeath = magicdeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		magicdeath = magicdeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		magicdeath = magicdeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		magicdeath = magicdeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		magicdeath = magicdeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		magicdeath = magicdeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		magicdeath = magicdeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(magicdeath);
    	}else if(deathmsg.contains("was killed by")){
    		// Remaining "was killed by X" texts use the SplashedPotioned template with X's last
    		// word as $killer$.
    		String killeddeath = getDeathMessage().getString("SplashedPotioned").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		killeddeath = killeddeath.replace("$killer$", killer);
    		killeddeath = killeddeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		killeddeath = killeddeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		killeddeath = killeddeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		killeddeath = killeddeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		killeddeath = killeddeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		killeddeath = killeddeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		killeddeath = killeddeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		killeddeath = killeddeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		killeddeath = killeddeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		killeddeath = killeddeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		killeddeath = killeddeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		killeddeath = killeddeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		killeddeath = killeddeath.replaceAll("&c", "" + ChatColor.RED + "");
    		killeddeath = killeddeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		killeddeath = killeddeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		killeddeath = killeddeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		killeddeath = killeddeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		killeddeath = killeddeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		killeddeath = killeddeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		killeddeath = killeddeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		killeddeath = killeddeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		killeddeath = killeddeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(killeddeath);
    	}else if(deathmsg.contains("fell out of the world")){
    		// Void deaths use the Void template; only $player$ is substituted.
    		String voiddeath = getDeathMessage().getString("Void").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		voiddeath = voiddeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		voiddeath = voiddeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		voiddeath = voiddeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		voiddeath = voiddeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		voiddeath = voiddeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		voiddeath = voiddeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		voiddeath = voiddeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		voiddeath = voiddeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		voiddeath = voiddeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		voiddeath = voiddeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		voiddeath = voiddeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		voiddeath = voiddeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		voiddeath = voiddeath.replaceAll("&c", "" + ChatColor.RED + "");
    		voiddeath = voiddeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		voiddeath = voiddeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		voiddeath = voiddeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		voiddeath = voiddeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		voiddeath = voiddeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		voiddeath = voiddeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		voiddeath = voiddeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		voiddeath = voiddeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		voiddeath = voiddeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(voiddeath);
    	}else if(deathmsg.contains("tried to swim in lava")){
    		// Lava deaths use the Lava template.
    		String lavadeath = getDeathMessage().getString("Lava").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		lavadeath = lavadeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		lavadeath = lavadeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		lavadeath = lavadeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		lavadeath = lavadeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		lavadeath = lavadeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		lavadeath = lavadeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		lavadeath = lavadeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		lavadeath = lavadeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		lavadeath = lavadeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		lavadeath = lavadeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		lavadeath = lavadeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		lavadeath = lavadeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		lavadeath = lavadeath.replaceAll("&c", "" + ChatColor.RED + "");
    		lavadeath = lavadeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		lavadeath = lavadeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		lavadeath = lavadeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		lavadeath = lavadeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		lavadeath = lavadeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		lavadeath = lavadeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		lavadeath = lavadeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		lavadeath = lavadeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		lavadeath = lavadeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(lavadeath);
    	}else if(deathmsg.contains("went up in flames")){
    		// Standing in fire uses FireBlock, tested before "burned to death" so each phrase maps
    		// to its own template.
    		String fireblockdeath = getDeathMessage().getString("FireBlock").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		fireblockdeath = fireblockdeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		fireblockdeath = fireblockdeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		fireblockdeath = fireblockdeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		fireblockdeath = fireblockdeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		fireblockdeath = fireblockdeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		fireblockdeath = fireblockdeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		fireblockdeath = fireblockdeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		fireblockdeath = fireblockdeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		fireblockdeath = fireblockdeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		fireblockdeath = fireblockdeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		fireblockdeath = fireblockdeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		fireblockdeath = fireblockdeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		fireblockdeath = fireblockdeath.replaceAll("&c", "" + ChatColor.RED + "");
    		fireblockdeath = fireblockdeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		fireblockdeath = fireblockdeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		fireblockdeath = fireblockdeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		fireblockdeath = fireblockdeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		fireblockdeath = fireblockdeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		fireblockdeath = fireblockdeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		fireblockdeath = fireblockdeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		fireblockdeath = fireblockdeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		fireblockdeath = fireblockdeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(fireblockdeath);
    	}else if(deathmsg.contains("burned to death")){
    		// Burning after leaving the fire uses FireEffect.
    		String fireeffectdeath = getDeathMessage().getString("FireEffect").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		fireeffectdeath = fireeffectdeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&c", "" + ChatColor.RED + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		fireeffectdeath = fireeffectdeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(fireeffectdeath);
    	}else if(deathmsg.contains("hit the ground too hard")){
    		// Fall deaths use HitGround.
    		String hitgrounddeath = getDeathMessage().getString("HitGround").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		hitgrounddeath = hitgrounddeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&c", "" + ChatColor.RED + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		hitgrounddeath = hitgrounddeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(hitgrounddeath);
    	}else if(deathmsg.contains("blew up")){
    		// Any text containing "blew up" uses BlewUp, with no killer inserted.
    		String blownupdeath = getDeathMessage().getString("BlewUp").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		blownupdeath = blownupdeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		blownupdeath = blownupdeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		blownupdeath = blownupdeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		blownupdeath = blownupdeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		blownupdeath = blownupdeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		blownupdeath = blownupdeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		blownupdeath = blownupdeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		blownupdeath = blownupdeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		blownupdeath = blownupdeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		blownupdeath = blownupdeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		blownupdeath = blownupdeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		blownupdeath = blownupdeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		blownupdeath = blownupdeath.replaceAll("&c", "" + ChatColor.RED + "");
    		blownupdeath = blownupdeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		blownupdeath = blownupdeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		blownupdeath = blownupdeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		blownupdeath = blownupdeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		blownupdeath = blownupdeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		blownupdeath = blownupdeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		blownupdeath = blownupdeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		blownupdeath = blownupdeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		blownupdeath = blownupdeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(blownupdeath);
    	}else if(deathmsg.contains("was fireballed by")){
    		// Fireball deaths use Blaze; unlike Slain and Shot, the killer is not inserted.
    		String blazedeath = getDeathMessage().getString("Blaze").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		blazedeath = blazedeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		blazedeath = blazedeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		blazedeath = blazedeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		blazedeath = blazedeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		blazedeath = blazedeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		blazedeath = blazedeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		blazedeath = blazedeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		blazedeath = blazedeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		blazedeath = blazedeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		blazedeath = blazedeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		blazedeath = blazedeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		blazedeath = blazedeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		blazedeath = blazedeath.replaceAll("&c", "" + ChatColor.RED + "");
    		blazedeath = blazedeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		blazedeath = blazedeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		blazedeath = blazedeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		blazedeath = blazedeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		blazedeath = blazedeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		blazedeath = blazedeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		blazedeath = blazedeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		blazedeath = blazedeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		blazedeath = blazedeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(blazedeath);
    	}else if(deathmsg.contains("suffocated in a wall")){
    		// Suffocation uses the Suffocation template.
    		String suffocationdeath = getDeathMessage().getString("Suffocation").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		suffocationdeath = suffocationdeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		suffocationdeath = suffocationdeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		suffocationdeath = suffocationdeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		suffocationdeath = suffocationdeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		suffocationdeath = suffocationdeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		suffocationdeath = suffocationdeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		suffocationdeath = suffocationdeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		suffocationdeath = suffocationdeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		suffocationdeath = suffocationdeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		suffocationdeath = suffocationdeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		suffocationdeath = suffocationdeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		suffocationdeath = suffocationdeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		suffocationdeath = suffocationdeath.replaceAll("&c", "" + ChatColor.RED + "");
    		suffocationdeath = suffocationdeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		suffocationdeath = suffocationdeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		suffocationdeath = suffocationdeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		suffocationdeath = suffocationdeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		suffocationdeath = suffocationdeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		suffocationdeath = suffocationdeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		suffocationdeath = suffocationdeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		suffocationdeath = suffocationdeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		suffocationdeath = suffocationdeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(suffocationdeath);
    	}else if(deathmsg.contains("was pricked to death") || deathmsg.contains("hugged a cactus, but the cactus hugged back")){
    		// Both cactus phrasings share the Cactus template.
    		String cactusdeath = getDeathMessage().getString("Cactus").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		cactusdeath = cactusdeath.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		cactusdeath = cactusdeath.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		cactusdeath = cactusdeath.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		cactusdeath = cactusdeath.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		cactusdeath = cactusdeath.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		cactusdeath = cactusdeath.replaceAll("&6", "" + ChatColor.GOLD + "");
    		cactusdeath = cactusdeath.replaceAll("&7", "" + ChatColor.GRAY + "");
    		cactusdeath = cactusdeath.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		cactusdeath = cactusdeath.replaceAll("&9", "" + ChatColor.BLUE + "");
    		cactusdeath = cactusdeath.replaceAll("&0", "" + ChatColor.BLACK + "");
    		cactusdeath = cactusdeath.replaceAll("&a", "" + ChatColor.GREEN + "");
    		cactusdeath = cactusdeath.replaceAll("&b", "" + ChatColor.AQUA + "");
    		cactusdeath = cactusdeath.replaceAll("&c", "" + ChatColor.RED + "");
    		cactusdeath = cactusdeath.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		cactusdeath = cactusdeath.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		cactusdeath = cactusdeath.replaceAll("&f", "" + ChatColor.WHITE + "");
    		cactusdeath = cactusdeath.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		cactusdeath = cactusdeath.replaceAll("&l", "" + ChatColor.BOLD + "");
    		cactusdeath = cactusdeath.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		cactusdeath = cactusdeath.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		cactusdeath = cactusdeath.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		cactusdeath = cactusdeath.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(cactusdeath);
    	}else if(deathmsg.contains("died")){
			// Any text still unmatched that contains "died" uses the Suicide template; since this
			// test comes late, phrases such as "drowned" are never seen here.
			String suicide1death = getDeathMessage().getString("Suicide").replace("$player$", event.getEntity().getPlayer().getDisplayName());
			suicide1death = suicide1death.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
			suicide1death = suicide1death.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
			suicide1death = suicide1death.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
			suicide1death = suicide1death.replaceAll("&4", "" + ChatColor.DARK_RED + "");
			suicide1death = suicide1death.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
			suicide1death = suicide1death.replaceAll("&6", "" + ChatColor.GOLD + "");
			suicide1death = suicide1death.replaceAll("&7", "" + ChatColor.GRAY + "");
			suicide1death = suicide1death.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
			suicide1death = suicide1death.replaceAll("&9", "" + ChatColor.BLUE + "");
			suicide1death = suicide1death.replaceAll("&0", "" + ChatColor.BLACK + "");
			suicide1death = suicide1death.replaceAll("&a", "" + ChatColor.GREEN + "");
			suicide1death = suicide1death.replaceAll("&b", "" + ChatColor.AQUA + "");
			suicide1death = suicide1death.replaceAll("&c", "" + ChatColor.RED + "");
			suicide1death = suicide1death.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
			suicide1death = suicide1death.replaceAll("&e", "" + ChatColor.YELLOW + "");
			suicide1death = suicide1death.replaceAll("&f", "" + ChatColor.WHITE + "");
			suicide1death = suicide1death.replaceAll("&k", "" + ChatColor.MAGIC + "");
			suicide1death = suicide1death.replaceAll("&l", "" + ChatColor.BOLD + "");
			suicide1death = suicide1death.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
			suicide1death = suicide1death.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
			suicide1death = suicide1death.replaceAll("&o", "" + ChatColor.ITALIC + "");
			suicide1death = suicide1death.replaceAll("&r", "" + ChatColor.RESET + "");
			
			event.setDeathMessage(suicide1death);
    	}else if(deathmsg.contains("suicide")){
			// Texts containing "suicide" also use the Suicide template, so this branch and the
			// "died" branch give the same output.
			String suicide2death = getDeathMessage().getString("Suicide").replace("$player$", event.getEntity().getPlayer().getDisplayName());
			suicide2death = suicide2death.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
			suicide2death = suicide2death.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
			suicide2death = suicide2death.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
			suicide2death = suicide2death.replaceAll("&4", "" + ChatColor.DARK_RED + "");
			suicide2death = suicide2death.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
			suicide2death = suicide2death.replaceAll("&6", "" + ChatColor.GOLD + "");
			suicide2death = suicide2death.replaceAll("&7", "" + ChatColor.GRAY + "");
			suicide2death = suicide2death.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
			suicide2death = suicide2death.replaceAll("&9", "" + ChatColor.BLUE + "");
			suicide2death = suicide2death.replaceAll("&0", "" + ChatColor.BLACK + "");
			suicide2death = suicide2death.replaceAll("&a", "" + ChatColor.GREEN + "");
			suicide2death = suicide2death.replaceAll("&b", "" + ChatColor.AQUA + "");
			suicide2death = suicide2death.replaceAll("&c", "" + ChatColor.RED + "");
			suicide2death = suicide2death.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
			suicide2death = suicide2death.replaceAll("&e", "" + ChatColor.YELLOW + "");
			suicide2death = suicide2death.replaceAll("&f", "" + ChatColor.WHITE + "");
			suicide2death = suicide2death.replaceAll("&k", "" + ChatColor.MAGIC + "");
			suicide2death = suicide2death.replaceAll("&l", "" + ChatColor.BOLD + "");
			suicide2death = suicide2death.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
			suicide2death = suicide2death.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
			suicide2death = suicide2death.replaceAll("&o", "" + ChatColor.ITALIC + "");
			suicide2death = suicide2death.replaceAll("&r", "" + ChatColor.RESET + "");
			
			event.setDeathMessage(suicide2death);
    	}else{
    		// Anything not matched above gets the Unknown template, with $player$ as the only
    		// placeholder filled.
    		String unknown = getDeathMessage().getString("Unknown").replace("$player$", event.getEntity().getPlayer().getDisplayName());
    		unknown = unknown.replaceAll("&1", "" + ChatColor.DARK_BLUE + "");
    		unknown = unknown.replaceAll("&2", "" + ChatColor.DARK_GREEN + "");
    		unknown = unknown.replaceAll("&3", "" + ChatColor.DARK_AQUA + "");
    		unknown = unknown.replaceAll("&4", "" + ChatColor.DARK_RED + "");
    		unknown = unknown.replaceAll("&5", "" + ChatColor.DARK_PURPLE + "");
    		unknown = unknown.replaceAll("&6", "" + ChatColor.GOLD + "");
    		unknown = unknown.replaceAll("&7", "" + ChatColor.GRAY + "");
    		unknown = unknown.replaceAll("&8", "" + ChatColor.DARK_GRAY + "");
    		unknown = unknown.replaceAll("&9", "" + ChatColor.BLUE + "");
    		unknown = unknown.replaceAll("&0", "" + ChatColor.BLACK + "");
    		unknown = unknown.replaceAll("&a", "" + ChatColor.GREEN + "");
    		unknown = unknown.replaceAll("&b", "" + ChatColor.AQUA + "");
    		unknown = unknown.replaceAll("&c", "" + ChatColor.RED + "");
    		unknown = unknown.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE + "");
    		unknown = unknown.replaceAll("&e", "" + ChatColor.YELLOW + "");
    		unknown = unknown.replaceAll("&f", "" + ChatColor.WHITE + "");
    		unknown = unknown.replaceAll("&k", "" + ChatColor.MAGIC + "");
    		unknown = unknown.replaceAll("&l", "" + ChatColor.BOLD + "");
    		unknown = unknown.replaceAll("&m", "" + ChatColor.STRIKETHROUGH + "");
    		unknown = unknown.replaceAll("&n", "" + ChatColor.UNDERLINE + "");
    		unknown = unknown.replaceAll("&o", "" + ChatColor.ITALIC + "");
    		unknown = unknown.replaceAll("&r", "" + ChatColor.RESET + "");
    		
    		event.setDeathMessage(unknown);
    	}
    }
}
