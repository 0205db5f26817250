/*
 * Three fixed states with no fields or behaviour of their own.
 */
package unnamed;

// Estados posibles: faltan datos, apagadas o ninguna
//
public enum ProgramStatus
{
   FALTAN_DATOS,
   APAGADAS,
   NINGUNA;

   ProgramStatus()
   {

   }
}
