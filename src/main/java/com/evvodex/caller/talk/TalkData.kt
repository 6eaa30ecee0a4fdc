/*
 * Plain string records for a caller, tasks, an order and its linked discussions, complaints and
 * returns; OrdersData bundles one of each into a single value.
 */
package com.evvodex.caller.talk

/**
 * The nested classes are not inner, so they are built without any TalkData instance.
 */
class TalkData {

    data class Caller(var name:String,
                      var surname:String)

    data class Tasks(var mainTitle:String,
                     var subTitle:String)

    data class OrderDetails(var id:String,
                            var date:String,
                            var status:String,
                            var statusShip:String)
    /**
     * Like the other records here, every field is a mutable String, so a change shows through
     * every reference to the same instance.
     */
    data class ConnectedDicussions(var id:String,
                            var date:String,
                            var status:String
                            )
    data class ConnectedComplaints(var id:String,
                            var date:String,
                            var status:String
                            )
    data class ConnectedReturns(var id:String,
                            var date:String,
                            var status:String
                            )

    /**
     * Its properties are val, yet the records they hold stay mutable.
     */
    data class OrdersData(val orderDetails: OrderDetails,
                          val tasks: Tasks,
                          val connectedDiscussions: ConnectedDicussions,
                          val connectedComplaints: ConnectedComplaints,
                          val connectedReturns: ConnectedReturns,
                          val callerName: Caller
    )
}
