/*
 * An adapter with one trigger method, reached through AdapterAccess.getDataChange() and
 * Operator.changeData.
 */
package com.welrarix.godu.common.adapter.resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface IDataChange  extends IResourceAdapter{

    Logger logger = LoggerFactory.getLogger(IDataChange.class);

    public boolean changeData();

}
