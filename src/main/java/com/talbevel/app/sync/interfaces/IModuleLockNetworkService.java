package com.talbevel.app.sync.interfaces;

import java.util.ArrayList;

/**
 * Page service that also carries module lock data.
 */
public interface IModuleLockNetworkService extends IPageNetworkService {

    /**
     * getter for module lock Key
     *
     * @return key module Key
     */
    String getModuleLockKey();

    /**
     * setter for module lock Key
     *
     * @param key module Key
     */
    void setModuleLockKey(String key);

    /**
     * setter for module data
     *
     * @param dto module lock data
     */
    void setLockData(Object dto);

    /**
     * Server ids of the modules to mark as locked.
     */
    void setLockedModules(ArrayList<String> moduleIds);
}
