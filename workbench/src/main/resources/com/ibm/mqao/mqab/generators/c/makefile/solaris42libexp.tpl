{
   global:
%exp
   local:
      *;
};
