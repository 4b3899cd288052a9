-- ChunkControl tables. MainClass runs each statement on start, creating the missing tables.
-- Values are strings; columns in the order of the positional inserts. The code names every
-- column except group_members.status, setting_profiles.groupid and trade_inventory.trade_log,
-- which it only fills by position ("0", the group id, "[]").

create table if not exists claimed_chunk (
	id text,
	chunk longtext,
	world text,
	owner text,
	setting text,
	names longtext,
	members longtext,
	indexes text
);

create table if not exists unclaim_chunk (
	chunk text,
	world text,
	groupid text,
	player text
);

create table if not exists split_group (
	chunks longtext,
	world text,
	player text
);

create table if not exists notified_chunk (
	chunk text,
	world text,
	player text,
	datetime text
);

create table if not exists chunk_setting (
	chunk text,
	world text,
	setting longtext,
	player text,
	behavior longtext
);

create table if not exists group_members (
	player text,
	member text,
	groupid text,
	rules longtext,
	status text
);

create table if not exists players_info (
	uuid text,
	display text,
	last_online text,
	online text,
	prefix text,
	color text
);

create table if not exists players_setting (
	player text,
	settings text,
	claim_limit text
);

create table if not exists players_inventory (
	player text,
	inventory longtext,
	location text,
	world text
);

create table if not exists trade_inventory (
	tradeID text,
	playerID text,
	memberID text,
	player_items longtext,
	member_items longtext,
	player_schemas longtext,
	member_schemas longtext,
	trade_status text,
	trade_log longtext,
	request_sender text,
	confirm_sender text,
	freeze_switch text
);

create table if not exists schematic_chunk (
	player text,
	timedate text,
	chunks longtext,
	active text,
	name text,
	amount text,
	title text,
	description text,
	backupchunk longtext
);

create table if not exists schematic_chunk_gather (
	player text,
	schemaID text,
	allBlocks longtext,
	gathered longtext,
	isComplete text,
	isPlaced text
);

create table if not exists setting_profiles (
	setting longtext,
	groupid text,
	owner text,
	datetime text,
	name text,
	description text,
	status text
);

create table if not exists jukebox_chunk (
	player text,
	location text,
	playing text,
	world text,
	time text,
	records text,
	setting text,
	shuffle text
);

create table if not exists world_info (
	name text,
	datetime text,
	environment_status text,
	world_type text,
	create_status text,
	plugin_enable text,
	custom_seed text,
	spawn_setting text
);

create table if not exists player_groups (
	status text,
	color text,
	amount text
);
