/*
 * Declares the Room database holding the cart and recent-item tables and exposes one DAO for each,
 * creating it lazily the first time getAppDatabase is called and returning that cached instance
 * afterwards.
 */
package app.elrorex.android.RoomDatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(version = 1, entities = [CartTableEntity::class, RecentTableEntity::class], exportSchema = false)
abstract class AppDataBase: RoomDatabase(){
    abstract fun roomDao():RoomDAO
    abstract fun recentRoomDao():RecentRoomDAO

    companion object{
        private var instance: AppDataBase? = null

        fun getAppDatabase(context: Context): AppDataBase{
            if(instance==null){
                synchronized(AppDataBase::class){
                    // Passing applicationContext means the cached database never keeps the
                    // caller's Activity alive, and on a schema version mismatch the destructive
                    // fallback drops and recreates the tables instead of migrating.
                    instance = Room.databaseBuilder(
                            context.applicationContext,
                            AppDataBase::class.java,
                            "obvomex_db_new03_05_2022"
                    ).fallbackToDestructiveMigration().build()
                }
            }
            return instance as AppDataBase
        }
    }
}
