# --- !Ups
create table users (id varchar primary key, email varchar not null unique, first_name varchar, last_name varchar);
create table user_keys (user_id varchar not null, name varchar not null, key varchar primary key, unique (user_id, name));
create table follows (follower varchar not null, followee varchar not null, primary key (follower, followee));
create table dataset_views (user_id varchar not null, dataset varchar not null, position bigint not null, primary key (user_id, dataset));
create table user_lists (user_id varchar not null, field varchar not null, value varchar, position int not null);
create table projects (name varchar primary key);
create table spaces (id varchar primary key, name varchar not null, description varchar default '', author varchar, created timestamp default current_timestamp);
create table collections (id varchar primary key, name varchar not null, description varchar default '', author varchar, created timestamp default current_timestamp, space varchar);
create table datasets (id varchar primary key, name varchar not null, description varchar default '', author varchar, created timestamp default current_timestamp, collection varchar, space varchar);
create table folders (id varchar primary key, dataset varchar not null, parent varchar, name varchar not null);
create table files (id varchar primary key, filename varchar not null, content_type varchar, length bigint, author varchar, created timestamp default current_timestamp, dataset varchar, folder varchar);
create table tags (resource_id varchar not null, tag varchar not null);
create table sections (id varchar primary key, file varchar, descriptor varchar);
create table previews (id varchar primary key, filename varchar, content_type varchar, bytes blob, title varchar, metadata clob default '{}');
create table tiles (id varchar primary key, preview varchar, level varchar, filename varchar, content_type varchar, bytes blob);
create table logos (id varchar primary key, path varchar not null, name varchar not null, filename varchar, content_type varchar, bytes blob);
create table contexts (id varchar primary key, name varchar not null, context clob not null);
create table relations (id varchar primary key, source_id varchar not null, source_type varchar not null, target_id varchar not null, target_type varchar not null);

# --- !Downs
drop table if exists users, user_keys, follows, dataset_views, user_lists, projects, spaces, collections, datasets, folders, files, tags, sections, previews, tiles, logos, contexts, relations;
