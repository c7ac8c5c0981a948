package app.elrorex.android.RoomDatabase

import android.app.Activity
import android.content.Context
import android.os.Handler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DBUtility {
    companion object {
        /**
         * Writes run on the RxJava single scheduler, since Room rejects database access on the main
         * thread; the call returns before the row is stored, and a cart reload queued after it runs after it.
         */
        fun addUpdateCartTable(cartTableEntity: CartTableEntity, activity: Activity) {
            var roomDAO: RoomDAO? = null
            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one, such as the main thread.
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(activity)

            // If the database or DAO is null, the callable yields Unit and nothing is written,
            // with no error raised.
            Observable.fromCallable {
                roomDAO = db?.roomDao()
                roomDAO?.insertProducts(cartTableEntity)
            }.doOnNext {
                mHandler.post(Runnable {

                })
            }.subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
        }

        /**
         * Same flow as the cart write, but into the recent table; an existing row with the same id
         * is replaced.
         */
        fun addUpdateRecentTable(recentTableEntity: RecentTableEntity, activity: Activity) {
            var roomDAO: RecentRoomDAO? = null
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(activity)

            Observable.fromCallable {
                roomDAO = db?.recentRoomDao()
                roomDAO?.insertProducts(recentTableEntity)
            }.doOnNext {
                mHandler.post(Runnable {

                })
            }.subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
        }

        /**
         * A null data throws inside the callable, on the scheduler's thread, when a database is available.
         */
        fun deleteProducts(data: CartTableEntity?, activity: Context) {
            val db = AppDataBase.getAppDatabase(activity)

            Observable.fromCallable {
                // Room's delete matches by primary key, so only the id of data matters.
                db?.roomDao()?.deleteProducts(data!!)
            }

                    .doOnNext {
                    }.subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
        }

        fun deleteRecentProducts(data: RecentTableEntity?, activity: Context) {
            val db = AppDataBase.getAppDatabase(activity)

            Observable.fromCallable {
                db?.recentRoomDao()?.deleteProducts(data!!)
            }

                    .doOnNext {
                    }.subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
        }
    }

}
