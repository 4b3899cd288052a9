/*
 * Small utilities for the plugin: reading the held item, formatting the current time, working out
 * a future epoch-millisecond timestamp, and an asynchronous database load test. The load test
 * schedules one task that inserts a row into each of eight tables and then reads every row back
 * into a list, pausing briefly between queries. Once the list's text grows past a size limit, the
 * task reopens the connection and deletes up to 600 marked rows per table. Static counters record
 * how many times the test was started and how many delete passes ran. The constructor also builds
 * a jukebox helper from the plugin.
 */
package me.velnerio.ChunkControl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.velnerio.ChunkControl.jukebox.JukeHelpers;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Helpers{
	
	public MainClass plugin;
	public Helpers(MainClass plugin) {
		this.plugin= plugin;
		jukeHelper = new JukeHelpers(plugin);
	} 
	JukeHelpers jukeHelper;
	

	/**
	 * Returns the main-hand stack; Commands checks the hand against AIR before calling this.
	 */
	public ItemStack getItemInHand(Player player) {
		
		return player.getInventory().getItemInMainHand();
		
	}
	

	
	
	/**
	 * Uses a 24-hour pattern in which HH gives 15 for 3 pm and every field is zero-padded, so a
	 * time reads like 15:02:07.
	 */
	public static final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
	/**
	 * A new SimpleDateFormat is built on each call, so callers share no formatter state;
	 * Calendar.getInstance() makes the output use the JVM's default time zone.
	 */
	public String getFullDatetime() {
		
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		
		return sdf.format(cal.getTime());
		
	}
	
	/**
	 * Returns the current time in epoch milliseconds plus addSec seconds; for example, addSec 30
	 * adds 30000 ms, and a negative value gives a time in the past.
	 */
	public long getTimeInMilli(int addSec) {
		Calendar cal = Calendar.getInstance();
		
		long milli = cal.getTimeInMillis();
		long wait = (addSec*1000);
		return( milli+wait );
		
	}
	
	/* STRESS TEST FOR THE DATABASE CONNECTION */
	static int turns = 1;
	/**
	 * stressTestRuns counts calls to the stress test; turns counts delete passes.
	 */
	static int stressTestRuns = 1;
	/**
	 * Each call increments stressTestRuns and schedules one independent asynchronous run, so
	 * repeated calls can overlap, each fetching the plugin's connection.
	 */
	public static void stressDatabaseConnection() {
		
		stressTestRuns++;
		
		// The work runs in a BukkitRunnable that is started asynchronously at the end, which keeps
		// the database calls and the 50 ms sleeps off the main server thread.
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				try {
					String sql;
					PreparedStatement stmt;
					
					// The connection comes from the static plugin instance, so MainClass.plugin
					// must be set before this runs.
					Connection connection = MainClass.plugin.getConnection();
					

					// Each table takes eight string values from getTestData levels 1 to 5, and
					// level 5 fills columns 5 to 8.
					sql = "insert into stress_table1 values(?,?,?,?,?,?,?,?)";
					stmt = connection.prepareStatement(sql);
					stmt.setString(1, getTestData(1));
					stmt.setString(2, getTestData(2));
					stmt.setString(3, getTestData(3));
					stmt.setString(4, getTestData(4));
					stmt.setString(5, getTestData(5));
					stmt.setString(6, getTestData(5));
					stmt.setString(7, getTestData(5));
					stmt.setString(8, getTestData(5));
					stmt.executeUpdate();
					// Each statement is closed before the variable is reused for the next table.
					stmt.close();

					sql = "insert into stress_table2 values(?,?,?,?,?,?,?,?)";
					stmt = connection.prepareStatement(sql);
					stmt.setString(1, getTestData(1));
					stmt.setString(2, getTestData(2));
					stmt.setString(3, getTestData(3));
					stmt.setString(4, getTestData(4));
					stmt.setString(5, getTestData(5));
					stmt.setString(6, getTestData(5));
					stmt.setString(7, getTestData(5));
					stmt.setString(8, getTestData(5));
					stmt.executeUpdate();
					stmt.close();

					sql = "insert into stress_table3 values(?,?,?,?,?,?,?,?)";
					stmt = connection.prepareStatement(sql);
					stmt.setString(1, getTestData(1));
					stmt.setString(2, getTestData(2));
					stmt.setString(3, getTestData(3));
					stmt.setString(4, getTestData(4));
					stmt.setString(5, getTestData(5));
					stmt.setString(6, getTestData(5));
					stmt.setString(7, getTestData(5));
					stmt.setString(8, getTestData(5));
					stmt.executeUpdate();
					stmt.close();

					sql = "insert into stress_table4 values(?,?,?,?,?,?,?,?)";
					stmt = connection.prepareStatement(sql);
					stmt.setString(1, getTestData(1));
					stmt.setString(2, getTestData(2));
					stmt.setString(3, getTestData(3));
					stmt.setString(4, getTestData(4));
					stmt.setString(5, getTestData(5));
					stmt.setString(6, getTestData(5));
					stmt.setString(7, getTestData(5));
					stmt.setString(8, getTestData(5));
					stmt.executeUpdate();
					stmt.close();
					
					sql = "insert into stress_table5 values(?,?,?,?,?,?,?,?)";
					stmt = connection.prepareStatement(sql);
					stmt.setString(1, getTestData(1));
					stmt.setString(2, getTestData(2));
					stmt.setString(3, getTestData(3));
					stmt.setString(4, getTestData(4));
					stmt.setString(5, getTestData(5));
					stmt.setString(6, getTestData(5));
					stmt.setString(7, getTestData(5));
					stmt.setString(8, getTestData(5));
					stmt.executeUpdate();
					stmt.close();
					
					sql = "insert into stress_table6 values(?,?,?,?,?,?,?,?)";
					stmt = connection.prepareStatement(sql);
					stmt.setString(1, getTestData(1));
					stmt.setString(2, getTestData(2));
					stmt.setString(3, getTestData(3));
					stmt.setString(4, getTestData(4));
					stmt.setString(5, getTestData(5));
					stmt.setString(6, getTestData(5));
					stmt.setString(7, getTestData(5));
					stmt.setString(8, getTestData(5));
					stmt.executeUpdate();
					stmt.close();
					
					sql = "insert into stress_table7 values(?,?,?,?,?,?,?,?)";
					stmt = connection.prepareStatement(sql);
					stmt.setString(1, getTestData(1));
					stmt.setString(2, getTestData(2));
					stmt.setString(3, getTestData(3));
					stmt.setString(4, getTestData(4));
					stmt.setString(5, getTestData(5));
					stmt.setString(6, getTestData(5));
					stmt.setString(7, getTestData(5));
					stmt.setString(8, getTestData(5));
					stmt.executeUpdate();
					stmt.close();
					
					sql = "insert into stress_table8 values(?,?,?,?,?,?,?,?)";
					stmt = connection.prepareStatement(sql);
					stmt.setString(1, getTestData(1));
					stmt.setString(2, getTestData(2));
					stmt.setString(3, getTestData(3));
					stmt.setString(4, getTestData(4));
					stmt.setString(5, getTestData(5));
					stmt.setString(6, getTestData(5));
					stmt.setString(7, getTestData(5));
					stmt.setString(8, getTestData(5));
					stmt.executeUpdate();
					stmt.close();
					
				} catch (SQLException e2) {
					// A failing insert skips the remaining inserts, but the read phase below still
					// runs.
					e2.printStackTrace();
				}
				// END OF INSERT DATA

				List<String> stressList = new ArrayList<>();
				// Declared outside the try so that the finally block can close it.
				Statement stmt = null;
				try {
					Connection connection = MainClass.plugin.getConnection();
					
					String sql;
					ResultSet select;

					sql = "select * from stress_table1";
					// One Statement is reused for all eight queries; under JDBC, running a new
					// query closes the previous ResultSet, so each table is read fully before the
					// next query.
					stmt = connection.createStatement();
					select = stmt.executeQuery(sql);
					stmt.closeOnCompletion();
					// Every row adds nine entries because data3 is read twice, so n rows across
					// the tables add 9n strings to the list.
					while(select.next()) {
						stressList.add(select.getString("data1"));
						stressList.add(select.getString("data2"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data4"));
						stressList.add(select.getString("data5"));
						stressList.add(select.getString("data6"));
						stressList.add(select.getString("data7"));
						stressList.add(select.getString("data8"));
						
					}
					// Pauses 50 ms between tables; an interrupt jumps to the InterruptedException
					// handler and skips the remaining reads.
					Thread.sleep(50);

					sql = "select * from stress_table2";
					select = stmt.executeQuery(sql);
					stmt.closeOnCompletion();					
					while(select.next()) {
						stressList.add(select.getString("data1"));
						stressList.add(select.getString("data2"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data4"));
						stressList.add(select.getString("data5"));
						stressList.add(select.getString("data6"));
						stressList.add(select.getString("data7"));
						stressList.add(select.getString("data8"));
						
					}
					Thread.sleep(50);

					sql = "select * from stress_table3";
					select = stmt.executeQuery(sql);
					stmt.closeOnCompletion();					
					while(select.next()) {
						stressList.add(select.getString("data1"));
						stressList.add(select.getString("data2"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data4"));
						stressList.add(select.getString("data5"));
						stressList.add(select.getString("data6"));
						stressList.add(select.getString("data7"));
						stressList.add(select.getString("data8"));
						
					}
					Thread.sleep(50);

					sql = "select * from stress_table4";
					select = stmt.executeQuery(sql);
					stmt.closeOnCompletion();					
					while(select.next()) {
						stressList.add(select.getString("data1"));
						stressList.add(select.getString("data2"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data4"));
						stressList.add(select.getString("data5"));
						stressList.add(select.getString("data6"));
						stressList.add(select.getString("data7"));
						stressList.add(select.getString("data8"));
						
					}
					Thread.sleep(50);

					sql = "select * from stress_table5";
					select = stmt.executeQuery(sql);
					stmt.closeOnCompletion();					
					while(select.next()) {
						stressList.add(select.getString("data1"));
						stressList.add(select.getString("data2"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data4"));
						stressList.add(select.getString("data5"));
						stressList.add(select.getString("data6"));
						stressList.add(select.getString("data7"));
						stressList.add(select.getString("data8"));
						
					}
					Thread.sleep(50);

					sql = "select * from stress_table6";
					select = stmt.executeQuery(sql);
					stmt.closeOnCompletion();					
					while(select.next()) {
						stressList.add(select.getString("data1"));
						stressList.add(select.getString("data2"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data4"));
						stressList.add(select.getString("data5"));
						stressList.add(select.getString("data6"));
						stressList.add(select.getString("data7"));
						stressList.add(select.getString("data8"));
						
					}
					Thread.sleep(50);

					sql = "select * from stress_table7";
					select = stmt.executeQuery(sql);
					stmt.closeOnCompletion();					
					while(select.next()) {
						stressList.add(select.getString("data1"));
						stressList.add(select.getString("data2"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data4"));
						stressList.add(select.getString("data5"));
						stressList.add(select.getString("data6"));
						stressList.add(select.getString("data7"));
						stressList.add(select.getString("data8"));
						
					}
					Thread.sleep(50);

					sql = "select * from stress_table8";
					select = stmt.executeQuery(sql);
					stmt.closeOnCompletion();					
					while(select.next()) {
						stressList.add(select.getString("data1"));
						stressList.add(select.getString("data2"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data3"));
						stressList.add(select.getString("data4"));
						stressList.add(select.getString("data5"));
						stressList.add(select.getString("data6"));
						stressList.add(select.getString("data7"));
						stressList.add(select.getString("data8"));
						
					}
					
					// Delete test rows once the collected data gets large
					if(stressList.toString().length() > 10000000) {
						
						Statement stmtd = null;

						turns++;// Count the run
						
						try {
							// The connection is reopened and then fetched again, so the deletes
							// run on the connection that openConnection leaves in place; the
							// second argument is this method's qualified name.
							MainClass.plugin.openConnection(true,"Helpers@stressDatabaseConnection");
							connection = MainClass.plugin.getConnection();
							stmtd = connection.createStatement();
							
							// Only rows whose data1 equals the level-1 test value match, and every
							// inserted row has that value; LIMIT caps each pass at 600 rows per
							// table.
							sql = "delete from stress_table1 where data1 = 'testtesttesttesttesttesttesttest' limit 600";
							stmtd.execute(sql);
							stmtd.closeOnCompletion();

							sql = "delete from stress_table2 where data1 = 'testtesttesttesttesttesttesttest' limit 600";
							stmtd.execute(sql);
							stmtd.closeOnCompletion();
							
							sql = "delete from stress_table3 where data1 = 'testtesttesttesttesttesttesttest' limit 600";
							stmtd.execute(sql);
							stmtd.closeOnCompletion();
							
							sql = "delete from stress_table4 where data1 = 'testtesttesttesttesttesttesttest' limit 600";
							stmtd.execute(sql);
							stmtd.closeOnCompletion();
							
							sql = "delete from stress_table5 where data1 = 'testtesttesttesttesttesttesttest' limit 600";
							stmtd.execute(sql);
							stmtd.closeOnCompletion();
							
							sql = "delete from stress_table6 where data1 = 'testtesttesttesttesttesttesttest' limit 600";
							stmtd.execute(sql);
							stmtd.closeOnCompletion();
							
							sql = "delete from stress_table7 where data1 = 'testtesttesttesttesttesttesttest' limit 600";
							stmtd.execute(sql);
							stmtd.closeOnCompletion();
							
							sql = "delete from stress_table8 where data1 = 'testtesttesttesttesttesttesttest' limit 600";
							stmtd.execute(sql);
							stmtd.closeOnCompletion();
								
						} catch (ClassNotFoundException | SQLException e2) {
							// A failed reopen or delete is only printed, and the rows already
							// collected are not affected.
							e2.printStackTrace();
							
						} finally {
						if(stmtd != null) {
							// If this close throws, the SQLException goes to the outer catch
							// below.
							stmtd.close();
						}
						}
						
					}
					// END OF DELETE DATA

					select.isAfterLast();
					stmt.closeOnCompletion();
				} catch (SQLException e2) {
					e2.printStackTrace();
				}catch (InterruptedException e) {
					
					e.printStackTrace();
				} finally {
					// The read statement is closed in every case, inside its own try because close
					// can throw.
					try {
						if(stmt != null) {
							stmt.close();
						}
					} catch (SQLException e2) {
						e2.printStackTrace();
					}
				}
				
		
		
			}
				
			// Maps levels 1 to 5 to fixed test strings; any other level returns null.
			private String getTestData(int i) {
				
				String data = null;
				
				switch(i) {
				case(1):
					data = "testtesttesttesttesttesttesttest";// 32
					break;
				case(2):
					data = "testtesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttest";
					break;
				case(3):
					data = "testtesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttestttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttest";
					break;
				case(4):
					data = "testtesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttestttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttest";
					break;
				case(5):
					data = "testtesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttestttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttest";
					break;
				default:
					break;
				}
				
				return data;
				
			}
			
		};
		
		// Runs on a scheduler worker thread rather than the main thread, registered under the
		// static plugin instance.
		r.runTaskAsynchronously(MainClass.plugin);
		
	}

	
	
}
