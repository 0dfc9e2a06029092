/*
 * Stage, reload, persist and wipe calls shared by preference-backed stores.
 */
package com.dramevo.www.data.preference;

interface Store {

    void put();

    void load();

    void save();

    void clear();
}
