-- The three log tables and their id sequences, as the DAOs insert into them.
CREATE SEQUENCE IF NOT EXISTS SEQ_LOG_SEARCH;
CREATE SEQUENCE IF NOT EXISTS SEQ_LOG_CLICK;
CREATE SEQUENCE IF NOT EXISTS SEQ_LOG_OBJECT_OPT;

CREATE TABLE IF NOT EXISTS tb_log_search (
	id NUMBER(19) PRIMARY KEY,
	q VARCHAR2(500),
	searchtime DATE,
	ip VARCHAR2(64),
	page NUMBER(10),
	costtime NUMBER(19),
	resultcount NUMBER(19),
	db VARCHAR2(100),
	queryfrom VARCHAR2(100),
	lastq VARCHAR2(500),
	sql VARCHAR2(4000),
	sort VARCHAR2(200),
	sessionid VARCHAR2(100),
	uuid VARCHAR2(100),
	useragent VARCHAR2(500),
	cacheflag NUMBER(10),
	referer VARCHAR2(1000)
);

CREATE TABLE IF NOT EXISTS tb_log_click (
	id NUMBER(19) PRIMARY KEY,
	url VARCHAR2(1000),
	position NUMBER(10),
	q VARCHAR2(500),
	createtime DATE,
	urlid VARCHAR2(100),
	title VARCHAR2(500),
	ip VARCHAR2(64),
	db VARCHAR2(100),
	sql VARCHAR2(4000),
	sessionid VARCHAR2(100),
	uuid VARCHAR2(100),
	referer VARCHAR2(1000)
);

CREATE TABLE IF NOT EXISTS tb_log_object_opt (
	id NUMBER(19) PRIMARY KEY,
	objectid VARCHAR2(100),
	createtime DATE,
	operationtype VARCHAR2(50),
	username VARCHAR2(100),
	ip VARCHAR2(64),
	objecttype VARCHAR2(100),
	userid VARCHAR2(100),
	usertype VARCHAR2(50),
	objectname VARCHAR2(500),
	objectbelonguserid VARCHAR2(100),
	objectbelongusername VARCHAR2(100)
);
