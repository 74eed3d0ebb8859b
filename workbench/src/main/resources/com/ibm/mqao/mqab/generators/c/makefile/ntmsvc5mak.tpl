# nmake makefile for the Microsoft Visual C++ 5 compiler
# AQMBASE names the directory of the adapter run-time
%inc
CC = cl
LINK = link
CFLAGS = /nologo /c /I"$(AQMBASE)\include"
LFLAGS = /nologo /LIBPATH:"$(AQMBASE)\lib"

all: %all
%lnk
clean:
	-del /q *.obj *.dll *.exe *.lib *.exp
