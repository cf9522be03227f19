-- Schema and seed data of the resource database (H2 in Oracle mode stands in for the Oracle
-- server; db.properties runs this script on each new connection, so every statement is
-- idempotent). Passwords are stored Base64-encoded (rs/util/EncryptPwd).
-- Stand-in hosts on this machine: NE telnet 127.0.0.1:2323, NE ssh 127.0.0.1:2222,
-- corba proxy 127.0.0.1:9998.

CREATE TABLE IF NOT EXISTS vendor_dic (vendor_id INT PRIMARY KEY, vendor_name VARCHAR(64));
CREATE TABLE IF NOT EXISTS nms_user_info (nms_user_id INT PRIMARY KEY, nms_acc_name VARCHAR(64),
  nms_acc_pswd VARCHAR(128), is_admin INT, is_openlog INT, source_id INT);
CREATE TABLE IF NOT EXISTS ne_info (ne_id VARCHAR(64) PRIMARY KEY, vendor_id INT, ne_type_id INT,
  ne_subtype_id INT, ne_name VARCHAR(128), node_category VARCHAR(32), manage_node_id VARCHAR(64),
  source_id INT, source_ne_id INT, source_ne_name VARCHAR(128), ne_version VARCHAR(32),
  region_name VARCHAR(64), ne_ip VARCHAR(64), acc_name VARCHAR(64), acc_pswd VARCHAR(128),
  acc_source INT);
CREATE TABLE IF NOT EXISTS spec_if (id INT PRIMARY KEY, ne_id VARCHAR(64), if_name VARCHAR(64),
  if_ip VARCHAR(64), if_type VARCHAR(32), is_default INT, source_id INT);
CREATE TABLE IF NOT EXISTS spec_var (id INT PRIMARY KEY, ne_id VARCHAR(64), spec_var_name VARCHAR(64),
  spec_var_value VARCHAR(256), source_id INT);
CREATE TABLE IF NOT EXISTS connect_mode_info (con_mod_id INT PRIMARY KEY, con_mod_name VARCHAR(64),
  con_mod_description VARCHAR(256), vendor_id INT, key_account_type INT, con_mod_priority INT,
  share_acc_con_mod_id INT, dependent_acc_con_mod_id INT, term_index VARCHAR(32),
  cmd_prefix VARCHAR(32), need_echo INT, enter_trans VARCHAR(16), timeout_login INT,
  timeout_logout INT, timeout_session INT, charset_encoding VARCHAR(32));
CREATE TABLE IF NOT EXISTS lgi_script_tpl (id INT PRIMARY KEY, con_mod_id INT, step INT,
  send_cmd VARCHAR(256), expect_exp VARCHAR(256), unexpect_exp VARCHAR(256));
CREATE TABLE IF NOT EXISTS lgo_script_tpl (id INT PRIMARY KEY, con_mod_id INT, step INT,
  send_cmd VARCHAR(256), expect_exp VARCHAR(256), unexpect_exp VARCHAR(256));
CREATE TABLE IF NOT EXISTS mid_cmd (id INT PRIMARY KEY, con_mod_id INT, expect_exp VARCHAR(256),
  send_cmd VARCHAR(256));
CREATE TABLE IF NOT EXISTS cmd_mode_info (cmd_mod_id INT PRIMARY KEY, con_mod_id INT,
  prompt VARCHAR(128), alias VARCHAR(64), is_default INT);
CREATE TABLE IF NOT EXISTS cmd_endflag (id INT PRIMARY KEY, cmd_mod_id INT, end_type INT,
  include_string VARCHAR(128), exclude_string VARCHAR(128));
CREATE TABLE IF NOT EXISTS cmd_mode_switch (id INT PRIMARY KEY, cmd_mod_id INT,
  switch_cmd VARCHAR(128), another_cmd_mod_id INT);
CREATE TABLE IF NOT EXISTS key_account (id INT PRIMARY KEY, nms_user_id INT, con_mod_id INT,
  ne_id VARCHAR(64), key_acc_grp_type INT, key_acc_name VARCHAR(64), key_acc_pswd VARCHAR(128));
CREATE TABLE IF NOT EXISTS con_mod_match (id INT PRIMARY KEY, vendor_id INT, ne_type_id INT,
  ne_subtype_id INT, manage_node_id VARCHAR(64), ne_version VARCHAR(32), region_name VARCHAR(64),
  if_type VARCHAR(32), ne_name VARCHAR(128), match_priority INT, con_mod_id INT,
  upd_timestamp TIMESTAMP);
CREATE TABLE IF NOT EXISTS role_ne_define (role_name VARCHAR(64), object_id VARCHAR(64), type INT,
  PRIMARY KEY (role_name, object_id, type));
CREATE TABLE IF NOT EXISTS user_role_define (nms_user_id INT, role_name VARCHAR(64),
  PRIMARY KEY (nms_user_id, role_name));
CREATE TABLE IF NOT EXISTS ne_group (ne_group_id INT, property_name VARCHAR(64),
  property_value VARCHAR(128), PRIMARY KEY (ne_group_id, property_name, property_value));
CREATE TABLE IF NOT EXISTS black_white_list (nms_user_id INT, ne_id VARCHAR(64), type INT,
  PRIMARY KEY (nms_user_id, ne_id, type));
CREATE TABLE IF NOT EXISTS auth_define (nms_user_id INT, object_id VARCHAR(64), type INT,
  PRIMARY KEY (nms_user_id, object_id, type));
CREATE TABLE IF NOT EXISTS cmd_group (cmd_group_id INT, cmd_name VARCHAR(128),
  PRIMARY KEY (cmd_group_id, cmd_name));
CREATE TABLE IF NOT EXISTS ne_connect_limit (id INT PRIMARY KEY, ne_id VARCHAR(64), vendor_id INT,
  ne_type_id INT, ne_subtype_id INT, connect_count INT);
CREATE TABLE IF NOT EXISTS message_dispatch (user_ip VARCHAR(64), user_rcv_port INT,
  control_sign INT, service_end_time VARCHAR(32), max_times INT, related_tables VARCHAR(512),
  reserved1 VARCHAR(64), reserved2 VARCHAR(64));

MERGE INTO vendor_dic KEY (vendor_id) VALUES (1, 'StandIn'), (2, 'OtherVendor');

-- admin/admin123 (admin), alice/alice123, bob/bob123
MERGE INTO nms_user_info KEY (nms_user_id) VALUES
  (1, 'admin', 'YWRtaW4xMjM=', 1, 1, 1),
  (2, 'alice', 'YWxpY2UxMjM=', 0, 1, 1),
  (3, 'bob', 'Ym9iMTIz', 0, 1, 1);

-- NE accounts: neuser/nepass; ne-telnet-bad and ne-ssh-bad hold a wrong password (wrongpass);
-- ne-4a-1 and ne-4a-2 take their password from the 4A service (acc_source 1), which knows them by
-- their ne_ip (ne-4a-2's interface is the stand-in NE's 127.0.0.1).
MERGE INTO ne_info KEY (ne_id) VALUES
  ('ne-telnet-1', 1, 1, 1, 'TELNET-NE-1', '1', NULL, 1, 101, 'SRC-TELNET-1', 'V1.0', 'east', '127.0.0.1', 'neuser', 'bmVwYXNz', 0),
  ('ne-telnet-2', 1, 1, 1, 'TELNET-NE-2', '1', NULL, 1, 102, 'SRC-TELNET-2', 'V1.0', 'west', '127.0.0.1', 'neuser', 'bmVwYXNz', 0),
  ('ne-telnet-bad', 1, 1, 1, 'TELNET-NE-BAD', '1', NULL, 1, 103, 'SRC-TELNET-BAD', 'V1.0', 'east', '127.0.0.1', 'neuser', 'd3JvbmdwYXNz', 0),
  ('ne-ssh-1', 1, 2, 1, 'SSH-NE-1', '1', NULL, 1, 201, 'SRC-SSH-1', 'V2.0', 'east', '127.0.0.1', 'neuser', 'bmVwYXNz', 0),
  ('ne-ssh-bad', 1, 2, 1, 'SSH-NE-BAD', '1', NULL, 1, 202, 'SRC-SSH-BAD', 'V2.0', 'east', '127.0.0.1', 'neuser', 'd3JvbmdwYXNz', 0),
  ('ne-corba-1', 1, 3, 1, 'CORBA-NE-1', '1', NULL, 1, 301, 'SRC-CORBA-1', 'V3.0', 'east', '127.0.0.1', 'neuser', 'bmVwYXNz', 0),
  ('ne-4a-1', 1, 1, 1, 'FOURA-NE-1', '1', NULL, 1, 401, 'SRC-4A-1', 'V1.0', 'east', '127.0.0.1', 'neuser', NULL, 1),
  ('ne-4a-2', 1, 1, 1, 'FOURA-NE-2', '1', NULL, 1, 402, 'SRC-4A-2', 'V1.0', 'east', '127.0.0.2', 'neuser', NULL, 1),
  ('ne-silent', 1, 4, 1, 'SILENT-NE', '1', NULL, 1, 501, 'SRC-SILENT', 'V1.0', 'east', '127.0.0.1', 'neuser', 'bmVwYXNz', 0);

-- ne-telnet-1 has a default interface and a management interface of type 'mgmt', whose
-- connection mode reads the port from the NE's spec_var mgmt_port.
MERGE INTO spec_if KEY (id) VALUES
  (1, 'ne-telnet-1', 'eth0', '127.0.0.1', NULL, 1, 1),
  (2, 'ne-telnet-1', 'mgmt', '127.0.0.1', 'mgmt', 0, 1),
  (3, 'ne-telnet-2', 'eth0', '127.0.0.1', NULL, 1, 1),
  (4, 'ne-telnet-bad', 'eth0', '127.0.0.1', NULL, 1, 1),
  (5, 'ne-ssh-1', 'eth0', '127.0.0.1', NULL, 1, 1),
  (6, 'ne-ssh-bad', 'eth0', '127.0.0.1', NULL, 1, 1),
  (7, 'ne-corba-1', 'eth0', '127.0.0.1', NULL, 1, 1),
  (8, 'ne-4a-1', 'eth0', '127.0.0.1', NULL, 1, 1),
  (9, 'ne-4a-2', 'eth0', '127.0.0.1', NULL, 1, 1),
  (10, 'ne-silent', 'eth0', '127.0.0.1', NULL, 1, 1);

MERGE INTO spec_var KEY (id) VALUES (1, 'ne-telnet-1', 'mgmt_port', '2323', 1);

-- 1 telnet, 2 telnet over the management interface, 3 ssh, 4 corba, 5 telnet (lower priority),
-- 6 telnet to port 2324, where no NE answers the login (ne-silent: a login that gets stuck)
MERGE INTO connect_mode_info KEY (con_mod_id) VALUES
  (1, 'telnet', 'telnet to the stand-in NE', 1, 0, 10, 0, 0, 'ANSI', NULL, 1, NULL, 20, 20, 600, 'UTF-8'),
  (2, 'telnet-mgmt', 'telnet over the management interface', 1, 0, 10, 0, 0, 'ANSI', NULL, 1, NULL, 20, 20, 600, 'UTF-8'),
  (3, 'ssh', 'ssh to the stand-in NE', 1, 0, 10, 0, 0, 'ANSI', NULL, 1, NULL, 20, 20, 600, 'UTF-8'),
  (4, 'corba', 'corba proxy', 1, 0, 10, 0, 0, 'ANSI', NULL, 1, NULL, 20, 20, 600, 'UTF-8'),
  (5, 'telnet-low', 'telnet, lower priority than 1', 1, 0, 5, 0, 0, 'ANSI', NULL, 1, NULL, 20, 20, 600, 'UTF-8'),
  (6, 'telnet-silent', 'telnet to port 2324', 1, 0, 10, 0, 0, 'ANSI', NULL, 1, NULL, 60, 20, 600, 'UTF-8');

MERGE INTO con_mod_match KEY (id) VALUES
  (1, 1, 1, 1, NULL, NULL, NULL, NULL, NULL, 10, 1, NULL),
  (2, 1, 1, 1, NULL, NULL, NULL, 'mgmt', NULL, 10, 2, NULL),
  (3, 1, 2, 1, NULL, NULL, NULL, NULL, NULL, 10, 3, NULL),
  (4, 1, 3, 1, NULL, NULL, NULL, NULL, NULL, 10, 4, NULL),
  (5, 1, 1, 1, NULL, NULL, NULL, NULL, NULL, 1, 5, NULL),
  (6, 1, 1, 1, NULL, NULL, 'west', NULL, NULL, 20, 5, NULL),
  (7, 1, 4, 1, NULL, NULL, NULL, NULL, NULL, 10, 6, NULL);

MERGE INTO lgi_script_tpl KEY (id) VALUES
  (1, 1, 1, 'telnet {ne:ip} 2323', 'login:', NULL),
  (2, 1, 2, '{ne:username}', 'Password:', NULL),
  (3, 1, 3, '<<<{ne:password}>>>', 'NE>', 'Login incorrect'),
  (4, 2, 1, 'telnet {ne:if_ip} {ne:<mgmt_port>}', 'login:', NULL),
  (5, 2, 2, '{ne:username}', 'Password:', NULL),
  (6, 2, 3, '<<<{ne:password}>>>', 'NE>', 'Login incorrect'),
  (7, 3, 1, 'ssh {ne:username}@{ne:ip} 2222', 'assword', NULL),
  (8, 3, 2, '<<<{ne:password}>>>', 'NE>', 'denied'),
  (12, 4, 1, 'corba {ne:ip} 9998', 'reqLoginMsg;', NULL),
  (13, 4, 2, 'user={ne:username};pswd={ne:password};', 'reqLoginNeMsg;', NULL),
  (14, 4, 3, 'neName={ne:name};', 'result=succ;', 'result=fail;'),
  (9, 5, 1, 'telnet {ne:ip} 2323', 'login:', NULL),
  (10, 5, 2, '{ne:username}', 'Password:', NULL),
  (11, 5, 3, '<<<{ne:password}>>>', 'NE>', 'Login incorrect'),
  (15, 6, 1, 'telnet {ne:ip} 2324', 'login:', NULL),
  (16, 6, 2, '{ne:username}', 'Password:', NULL);

MERGE INTO lgo_script_tpl KEY (id) VALUES
  (1, 1, 1, 'exit', NULL, NULL),
  (2, 2, 1, 'exit', NULL, NULL),
  (3, 3, 1, 'exit', NULL, NULL),
  (4, 4, 1, 'closeConn;', NULL, NULL),
  (5, 5, 1, 'exit', NULL, NULL),
  (6, 6, 1, 'exit', NULL, NULL);

MERGE INTO mid_cmd KEY (id) VALUES (1, 1, 'more', ' ');
MERGE INTO cmd_mode_info KEY (cmd_mod_id) VALUES (1, 1, 'NE>', 'normal', 1), (2, 3, 'NE>', 'normal', 1);
MERGE INTO cmd_endflag KEY (id) VALUES (1, 1, 1, 'NE>', NULL), (2, 2, 1, 'NE>', NULL);
MERGE INTO cmd_mode_switch KEY (id) VALUES (1, 1, 'exit', 2);
MERGE INTO key_account KEY (id) VALUES (1, 1, 1, 'ne-telnet-1', 0, 'neuser', 'bmVwYXNz');

-- Rights (used with Ne.authentication=true): alice may open ne-telnet-1 (direct right) and the
-- NEs of group 1 (region east) through role 'east-ops'; ne-telnet-bad is black-listed for her.
-- bob has ne-telnet-2 white-listed only. admin may open any NE.
MERGE INTO ne_group KEY (ne_group_id, property_name, property_value) VALUES (1, 'region_name', 'east');
MERGE INTO role_ne_define KEY (role_name, object_id, type) VALUES ('east-ops', '1', 1);
MERGE INTO user_role_define KEY (nms_user_id, role_name) VALUES (2, 'east-ops');
MERGE INTO auth_define KEY (nms_user_id, object_id, type) VALUES
  (2, 'ne-telnet-1', 0),
  (2, '1', 2),
  (3, '2', 2);
MERGE INTO black_white_list KEY (nms_user_id, ne_id, type) VALUES (2, 'ne-telnet-bad', 1), (3, 'ne-telnet-2', 0);
-- Command groups (Cmd.authentication=true): group 1 lets 'show ...' and 'display ...' through,
-- group 2 'ping ...'.
MERGE INTO cmd_group KEY (cmd_group_id, cmd_name) VALUES (1, 'show.*'), (1, 'display.*'), (2, 'ping.*');

-- At most one session at a time on ne-telnet-2 (Ne.connect.limit=true).
MERGE INTO ne_connect_limit KEY (id) VALUES (1, 'ne-telnet-2', NULL, NULL, NULL, 1);
