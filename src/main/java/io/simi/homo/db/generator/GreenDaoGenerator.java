/*
 * Describes the BookEntity table to greenDAO and writes the entity and DAO sources. It uses schema
 * version 1, with entities in io.simi.homo.db.entity and DAOs in io.simi.homo.db.dao, and turns on
 * keep sections so code placed in them survives a rerun.
 */
package io.simi.homo.db.generator;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class GreenDaoGenerator {

    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "io.simi.homo.db.entity");
        schema.setDefaultJavaPackageDao("io.simi.homo.db.dao");
        schema.enableKeepSectionsByDefault();
        addEntity(schema);
        // The output path is relative, so the program must run from the directory that holds the
        // app module.
        new DaoGenerator().generateAll(schema,"./app/src/main/java");
    }

    /**
     * The order of the properties here sets the order of the entity's full-constructor parameters;
     * addIdProperty gives a Long primary key named id.
     */
    private static void addEntity(Schema schema) {
        Entity bookEntity = schema.addEntity("BookEntity");
        bookEntity.addIdProperty().primaryKey();
        bookEntity.addStringProperty("objectId");
        bookEntity.addStringProperty("isbn");
        bookEntity.addStringProperty("name");
        bookEntity.addStringProperty("author");
        bookEntity.addStringProperty("image");
        bookEntity.addStringProperty("file");
        bookEntity.addIntProperty("fastReading");
        bookEntity.addIntProperty("countReadTime");
        bookEntity.addIntProperty("progress");
        bookEntity.addIntProperty("progressMax");
        bookEntity.addIntProperty("progressDistance");
        bookEntity.addLongProperty("lastReadTime");
        bookEntity.addLongProperty("startReadTime");
        bookEntity.addLongProperty("endReadTime");
    }

}
