CREATE DATABASE IF NOT EXISTS redbbs DEFAULT CHARSET utf8mb4;
CREATE USER IF NOT EXISTS 'redim'@'localhost' IDENTIFIED BY 'redim';
GRANT ALL ON redbbs.* TO 'redim'@'localhost';
CREATE TABLE IF NOT EXISTS redbbs.im_msgrecord (
    msgid INT AUTO_INCREMENT PRIMARY KEY,
    fromuserid INT NOT NULL,
    touserid INT NOT NULL,
    content VARCHAR(1024) NOT NULL,
    createtime BIGINT NOT NULL,
    status SMALLINT NOT NULL
);
CREATE TABLE IF NOT EXISTS redbbs.im_friendgroup (
    groupid INT AUTO_INCREMENT PRIMARY KEY,
    userid INT NOT NULL,
    groupname VARCHAR(64) NOT NULL
);
CREATE TABLE IF NOT EXISTS redbbs.im_frienditem (
    itemid INT AUTO_INCREMENT PRIMARY KEY,
    userid INT NOT NULL,
    frienduserid INT NOT NULL,
    groupid INT NOT NULL
);
