/*
 * Groups the face models found under one id. The list is null until setSmartFaceModels stores the
 * caller's list reference.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import java.util.List;

public class SmartFaceResultModel {

    public int dwId;//实体结构的id值

    public List<SmartFaceModel> smartFaceModels ;

        public int getDwId() {
        return dwId;
    }

        public void setDwId(int dwId) {
        this.dwId = dwId;
    }

        public List<SmartFaceModel> getSmartFaceModels() {
        return smartFaceModels;
    }

        public void setSmartFaceModels(List<SmartFaceModel> smartFaceModels) {
        this.smartFaceModels = smartFaceModels;
    }
}
