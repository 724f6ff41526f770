/*
 * Builds the fixed menu lists for the dashboard: dataMain supplies the tiles whose labels the list
 * adapter matches on tap, and manageCategory supplies a two-entry list of ManageCategoryModel.
 */
package com.dralator.fastfood.ui.manage

import java.util.ArrayList

class DashboardAdminData {

    /**
     * List order is display order, and each label must equal one of the adapter's trimmed string
     * checks exactly, or tapping it does nothing.
     */
    fun dataMain(appVersion: String): ArrayList<DashBoardModel> {
        val dashMenuList = ArrayList<DashBoardModel>()

        dashMenuList.add(DashBoardModel("Category"))
        dashMenuList.add(DashBoardModel("SubCategory"))
        dashMenuList.add(DashBoardModel("Product(Menu)"))
        dashMenuList.add(DashBoardModel("Banner"))

        dashMenuList.add(DashBoardModel("Delivery Partner"))
        dashMenuList.add(DashBoardModel("Pending Order"))
        dashMenuList.add(DashBoardModel("Orders"))
        dashMenuList.add(DashBoardModel("Reports"))
        dashMenuList.add(DashBoardModel("Setting"))

        // No adapter branch matches this entry, so a tap on it only runs the network check.
        dashMenuList.add(DashBoardModel("Version  \n" + appVersion))
        return dashMenuList
    }


    fun manageCategory(): ArrayList<ManageCategoryModel> {
        val dashMenuList = ArrayList<ManageCategoryModel>()

        dashMenuList.add(ManageCategoryModel("Add Product"))
        dashMenuList.add(ManageCategoryModel("Update Product"))

        return dashMenuList
    }

}
